package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final ChatBaseActivity activity;

	DismissClickListener(ChatBaseActivity paramChatBaseActivity) {
		this.activity = paramChatBaseActivity;
	}

	public void onClick(View paramView) {
		// Only closes the resend dialog; nothing is sent.
		this.activity.resendDialog.dismiss();
	}
}
