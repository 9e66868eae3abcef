/*
 * Handles the reply that loads the attestation screen. On success it shows the scroll view and
 * hands the item to the activity to fill in. On failure it shows a network toast when no message
 * came back. Both paths hide the loading hint.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.settings.entity.StatusAttestationItem;
import net.velrevo.yoyoapp.util.ToastUtil;

class StatusAttestationResponseHandler extends ResponeHandler {

	final StatusAttestationActivity activity;

	StatusAttestationResponseHandler(StatusAttestationActivity activity) {
		super(StatusAttestationItem.class);
		this.activity = activity;
	}

	@Override
	protected boolean isCancelToast() {
		return true;
	}

	public void handleFailure(StatusAttestationItem item, Object requestObj) {
		setCancelToast(false);
		// A toast appears only when there is no item or no message, so a reply that carries its
		// own message gets none here.
		if (item == null || item.getMsg() == null) {
			ToastUtil.showToast(activity.getString(R.string.network_cannot_work));
		}
		LoadingHint.hideHint();
	}

	public void handleSuccess(StatusAttestationItem item, Object requestObj) {
		setCancelToast(true);
		if (item == null) {
			LoadingHint.hideHint();
			return;
		}
	// The scroll view becomes visible only after a non-null item arrives, and before applyItem
	// fills it.
	activity.scrollView.setVisibility(View.VISIBLE);
	activity.applyItem(item);
	LoadingHint.hideHint();
	}

	@Override
	public void onFailure(Response response, Object requestObj) {
		handleFailure((StatusAttestationItem) response, requestObj);
	}

	@Override
	public void onSuccess(Response response, Object requestObj) {
		handleSuccess((StatusAttestationItem) response, requestObj);
	}
}
