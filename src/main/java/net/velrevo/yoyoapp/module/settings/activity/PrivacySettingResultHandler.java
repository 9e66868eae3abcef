/*
 * Receives the reply to a privacy-setting update. Both outcomes only set the base handler's
 * cancel-toast flag, true on success and false on failure, and change nothing on
 * PrivacySettingActivity.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;

/**
 * 更新隐私设置结果回调
 * 
 */
class PrivacySettingResultHandler extends ResponeHandler<Response> {

	final PrivacySettingActivity activity;

	PrivacySettingResultHandler(PrivacySettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Response response, Object requestObj) {
		setCancelToast(false);
	}

	@Override
	public void onSuccess(Response response, Object requestObj) {
		setCancelToast(true);
	}
}
