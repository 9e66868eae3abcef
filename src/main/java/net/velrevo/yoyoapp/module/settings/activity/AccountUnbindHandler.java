/*
 * Handles the server reply to an account unbind request for AccountSettingActivity. On success it
 * reads "thirdPartCode" from the request map carried in the tag, deletes the current user's stored
 * token under that code, and reloads the settings. A failure with code -801 opens
 * UnbundlingRegisterActivity.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.util.ActivityLauncher;

class AccountUnbindHandler extends ResponeHandler<Response> {

	final AccountSettingActivity activity;
	
	AccountUnbindHandler(AccountSettingActivity activity){
		this.activity = activity;
	}
	@Override
	public void onSuccess(Response body, Object tag) {
		if (body != null) {
			String authCode = getMapRequstObj(tag).get("thirdPartCode");
			// Integer.parseInt throws NumberFormatException when the code is absent (null) or not
			// numeric.
			activity.shareUtil.deleteStoredToken(XmppUtils.getCurrentUserName(), Integer.parseInt(authCode));

			activity.loadAccountSetting();

		}
	}

	@Override
	protected boolean isCancelToast() {
		return false;
	}

	@Override
	public void onFailure(Response body, Object tag) {
		setCancelToast(false);
        if (body!=null){
        	if(body.getCode() == -801){
        		ActivityLauncher.openActivity(activity, UnbundlingRegisterActivity.class);
        	}
        }
	}
}
