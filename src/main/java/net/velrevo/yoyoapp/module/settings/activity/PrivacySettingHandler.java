/*
 * Loads the privacy settings into PrivacySettingActivity. A non-null reply is copied into
 * settingModel through setData, and the item states are refreshed from it. Failure or a null reply
 * only hides the loading hint.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.settings.entity.PrivacySettingModel;

/**
 * 获取隐私设置结果回调
 * 
 */
class PrivacySettingHandler extends ResponeHandler {
	final PrivacySettingActivity activity;

	PrivacySettingHandler(PrivacySettingActivity activity) {
		// onSuccess and onFailure cast replies to PrivacySettingModel, the class given here.
		super(PrivacySettingModel.class);
		this.activity = activity;
	}

	public void handleSuccess(PrivacySettingModel response, Object requestObj) {
		LoadingHint.hideHint();
		if (response == null) {
			return;
		}
		activity.settingModel.setData(response);
		activity.refreshItemStates();
	}

	public void handleFailure(PrivacySettingModel response, Object requestObj) {
		LoadingHint.hideHint();
	}
	
	@Override
	protected boolean isCancelToast() {
		return true;
	}

	@Override
	public void onFailure(Response response, Object requestObj) {
		handleFailure((PrivacySettingModel) response, requestObj);
	}

	@Override
	public void onSuccess(Response response, Object requestObj) {
		handleSuccess((PrivacySettingModel) response, requestObj);
	}
}
