/*
 * Click listener that closes the real-name hint dialog held by the account settings activity and
 * does nothing else.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;

class HintDismissListener implements View.OnClickListener {

	final AccountSettingActivity activity;

	HintDismissListener(AccountSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.realNameDialog.dismiss();
	}

}
