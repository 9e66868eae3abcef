/*
 * Confirm-button listener that opens the gender dialog and then dismisses the confirmation dialog;
 * both dialogs are held by the attestation data activity.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;

class StatusAttestationDatumConfirmListener implements android.view.View.OnClickListener {

	final StatusAttestationDatumActivity activity;

	StatusAttestationDatumConfirmListener(StatusAttestationDatumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showGenderDialog();
		activity.confirmDialog.dismiss();
	}

}
