/*
 * Click listener for the real-name hint that opens the phone-binding screen with argument 1, then
 * dismisses the hint dialog.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;

class HintKnownListener implements View.OnClickListener {

	final AccountSettingActivity activity;

	HintKnownListener(AccountSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		BindingPhoneActivity.launch(activity.getContext(), 1);
		activity.realNameDialog.dismiss();
	}
}
