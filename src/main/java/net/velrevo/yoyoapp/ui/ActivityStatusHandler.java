/*
 * Handles the reply to an activity status request for an ActivityBottomView: both success and
 * failure first hide the loading hint, and on success the reply type chooses the feedback.
 */
package net.velrevo.yoyoapp.ui;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.util.ToastUtil;

class ActivityStatusHandler extends ResponeHandler<ActivityStatus>{
	final ActivityBottomView view;
	ActivityStatusHandler(ActivityBottomView view){
		this.view = view;
	}
	
	public void handleSuccess(ActivityStatus response, Object userData){
		LoadingHint.hideHint();
		
		// Type 0 and any type other than 0 or 1 open a confirmation dialog, each with its own
		// message; type 1 only shows a toast.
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
	
	@Override
	public void onFailure(ActivityStatus response, Object userData) {
		handleFailure(response, userData);
	}
	@Override
	public void onSuccess(ActivityStatus response, Object userData) {
		handleSuccess(response, userData);
	}
}
