/*
 * Click handler that closes the settings screen's confirmation dialog and does nothing else, so no
 * logout happens.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	private final SettingMainActivity activity;

	CancelClickListener(SettingMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.confirmDialog.dismiss();
	}
}
