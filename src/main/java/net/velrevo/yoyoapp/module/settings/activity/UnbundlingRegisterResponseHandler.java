/*
 * Handles the reply to an unbind-registration request. On success it deletes the stored
 * third-party tokens of types 1 and 2 for the current user name, then opens the success screen
 * with the activity's userName. On failure it shows a toast only when there is no message.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.os.Bundle;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.util.ActivityLauncher;
import net.velrevo.yoyoapp.util.ToastUtil;
import net.velrevo.yoyoapp.util.share.ThirdPartShareManager;

class UnbundlingRegisterResponseHandler extends ResponeHandler<Response> {
	
	final UnbundlingRegisterActivity activity; 
	
	UnbundlingRegisterResponseHandler(UnbundlingRegisterActivity activity){
		this.activity = activity;
	}

	@Override
	public void onFailure(Response response, Object object) {
		setCancelToast(false);
		if (response == null || response.getMsg() == null) {
			ToastUtil.showToast(activity.getString(R.string.reliece_binding_fail));
		}
	}

	@Override
	public void onSuccess(Response response, Object object) {
		setCancelToast(true);
		// A null response on success returns before any token is deleted or any screen opens.
		if (response == null) {
			return;
		}

		ThirdPartShareManager shareUtil = ThirdPartShareManager.getInstance(activity.getContext());
		String userName = XmppUtils.getCurrentUserName();
		shareUtil.deleteStoredToken(userName, 1);
		shareUtil.deleteStoredToken(userName, 2);
		
		Bundle bundle = new Bundle();
		// The extra uses the activity's userName field, not the current user name used to delete
		// the tokens.
		bundle.putString("userName", activity.userName);
		ActivityLauncher.startActivityWithBundle(activity, UnbundlingRegisterSuccessActivity.class, true, bundle);

	}

}
