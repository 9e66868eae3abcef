/*
 * Cancel button of the upgrade dialog, which dismisses the dialog held by the owning
 * AddActivityHandler.
 */
package net.velrevo.yoyoapp.module.circle.fragment;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final AddActivityHandler handler;

	CancelClickListener(AddActivityHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		handler.dialog.dismiss();
	}
}
