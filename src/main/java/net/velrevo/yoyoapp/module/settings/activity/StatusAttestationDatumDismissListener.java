/*
 * Click listener that closes the confirmation dialog of the attestation data activity and changes
 * nothing else on that screen.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;

class StatusAttestationDatumDismissListener implements android.view.View.OnClickListener {

	final StatusAttestationDatumActivity activity;

	StatusAttestationDatumDismissListener(StatusAttestationDatumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.confirmDialog.dismiss();

	}

}
