/*
 * Closes the resend dialog and then sends the queued messages in order.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;

class ClickDismissAndHideListener implements View.OnClickListener {
	final ChatBaseActivity activity;

	ClickDismissAndHideListener(ChatBaseActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.resendDialog.dismiss();
		this.activity.sendMessageWithOrder();
	}
}
