/*
 * Receives the server reply to a phone-binding request and moves the activity on to the
 * verification-code step. Success with a non-null item advances; failure hides the loading hint
 * and advances only when the reply carries code -704.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.settings.entity.WebPageItem;

class BindPhoneHandler extends ResponeHandler {

	final BindingPhoneActivity activity;

	BindPhoneHandler(BindingPhoneActivity activity) {
		super(WebPageItem.class);
		this.activity = activity;
	}

	public void handleSuccess(WebPageItem item, Object extra) {
		setCancelToast(true);
		if (item != null) {
			activity.goToIdentifyingCode();
		}
	}

	public void handleFailure(WebPageItem item, Object extra) {
		LoadingHint.hideHint();
		setCancelToast(false);

		// Any other failure code, or a null item, leaves the user on the current screen.
		if (item != null && item.getCode() == -704) {
			activity.goToIdentifyingCode();
		}
	}

	@Override
	protected boolean isCancelToast() {
		return false;
	}

	/**
	 * The generic Response is cast to WebPageItem, the class given to the superclass constructor.
	 */
	@Override
	public void onFailure(Response response, Object extra) {
		handleFailure((WebPageItem) response, extra);
	}

	@Override
	public void onSuccess(Response response, Object extra) {
		handleSuccess((WebPageItem) response, extra);
	}

}
