package net.velrevo.yoyoapp.ui;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.util.ToastUtil;

/**
 * Shows the result of an activity status request. The loading hint is hidden on both success and
 * failure.
 */
class ActivityStatusHandler extends ResponeHandler{
	final ActivityBottomView view;
	ActivityStatusHandler(ActivityBottomView view){
		this.view = view;
	}
	
	public void handleSuccess(ActivityStatus response, Object userData){
		LoadingHint.hideHint();
		
		// Type 1 shows a toast. Type 0 and any other value show a confirm dialog with their own
		// message.
		if(response.type == 0){
			view.showConfirmDialog(view.getResources().getString(R.string.toast_activity_status0));
			
		}else if(response.type == 1){
			ToastUtil.showToast(view.getResources().getString(R.string.toast_activity_status1));
		}else{
			view.showConfirmDialog(view.getResources().getString(R.string.toast_activity_status2));
		}
	}
	
	
	public void handleFailure(ActivityStatus response, Object userData){
		LoadingHint.hideHint();
		
	}


	@Override
	protected boolean isCancelToast() {
		return true;
	}
	
	/**
	 * The response must be an ActivityStatus, or the cast throws.
	 */
	@Override
	public void onFailure(Response response, Object userData) {
		handleFailure((ActivityStatus)response, userData);
	}
	@Override
	public void onSuccess(Response response, Object userData) {
		handleSuccess((ActivityStatus)response, userData);
	}
}
