/*
 * Click handler for the settings confirmation dialog that closes the dialog first and then asks
 * the activity to log out.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	private final SettingMainActivity activity;

	ConfirmClickListener(SettingMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.confirmDialog.dismiss();
		activity.logout();
	}

}
