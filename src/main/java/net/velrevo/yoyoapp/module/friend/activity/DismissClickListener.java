/*
 * Closes the resend dialog without sending anything.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final ChatBaseActivity activity;

	DismissClickListener(ChatBaseActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.resendDialog.dismiss();
	}
}
