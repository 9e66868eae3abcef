/*
 * Handles the reply to the attestation data submission. On success it opens the attestation
 * success screen with the reply's data as a string extra; on failure it only hides the loading
 * hint. The generic callbacks cast the response to the item class passed to the superclass.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.os.Bundle;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.settings.entity.payOrderFormEstablishItem;
import net.velrevo.yoyoapp.util.ActivityLauncher;

class StatusAttestationDatumResponseHandler extends ResponeHandler {

	final StatusAttestationDatumActivity activity;

	StatusAttestationDatumResponseHandler(StatusAttestationDatumActivity a) {
		super(payOrderFormEstablishItem.class);
		activity = a;
	}

	public void handleFailure(payOrderFormEstablishItem item, Object objects) {
		setCancelToast(false);
		LoadingHint.hideHint();
	}

	public void handleSuccess(payOrderFormEstablishItem item, Object object) {
		setCancelToast(true);
		// A null item stops here after hiding the hint, so no screen opens.
		if (item == null) {
			LoadingHint.hideHint();
			return;
		}
		// A null getData() is passed on as an empty string instead of throwing,
		// so the next screen always receives a string.
		String data = item.getData() == null ? "" : item.getData() + "";
		// Non-null data is turned into text by string concatenation, so a number such as 42 is
		// passed as "42".
		Bundle bundle = new Bundle();
		bundle.putString("data",data);
		ActivityLauncher.startActivityWithBundle(activity.getContext(), StatusAttestationSuccessActivity.class, true, bundle);
		LoadingHint.hideHint();
	}

	@Override
	public void onFailure(Response response, Object object) {
		handleFailure((payOrderFormEstablishItem) response, object);
	}

	@Override
	public void onSuccess(Response response, Object object) {
		handleSuccess((payOrderFormEstablishItem) response, object);
	}
}
