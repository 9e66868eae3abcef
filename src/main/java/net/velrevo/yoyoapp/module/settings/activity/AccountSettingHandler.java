/*
 * Handles the reply to the account-setting request for AccountSettingActivity. onSuccess and
 * onFailure cast the generic Response to AccountSettingBean and pass it to the typed handlers.
 * Those handlers either apply the bean to the activity or hide the loading hint.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.settings.entity.AccountSettingBean;

/**
 * 账户设置请求回调
 * 
 * 
 */
class AccountSettingHandler extends ResponeHandler {
	final AccountSettingActivity activity;

	AccountSettingHandler(AccountSettingActivity activity) {
		// Passes the bean class to the base handler, and the casts in onSuccess and onFailure
		// expect replies of this type.
		super(AccountSettingBean.class);
		this.activity = activity;
	}

	public void handleSuccess(AccountSettingBean response, Object requestObj) {
		setCancelToast(false);
		// A null body is ignored, so the screen stays as it was.
		if (response == null) {
			return;
		}
		activity.applyAccountSetting(response);
	}

	public void handleFailure(AccountSettingBean response, Object requestObj) {
		setCancelToast(false);
		LoadingHint.hideHint();
	}
	
	@Override
	protected boolean isCancelToast() {
		return false;
	}

	@Override
	public void onFailure(Response response, Object requestObj) {
		handleFailure((AccountSettingBean) response, requestObj);
	}

	@Override
	public void onSuccess(Response response, Object requestObj) {
		handleSuccess((AccountSettingBean) response, requestObj);
	}
}
