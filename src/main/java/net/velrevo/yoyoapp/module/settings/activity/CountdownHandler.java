/*
 * Shows the resend countdown on the confirm button, using each message's what value as the seconds
 * left; CountdownTask sends one message per second.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.os.Handler;
import android.os.Message;

import net.velrevo.yoyoapp.R;

class CountdownHandler extends Handler {

	final BindingPhoneIdentifyingCodeActivity activity;

	CountdownHandler(BindingPhoneIdentifyingCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		int left = msg.what;
		if (left > 0) {
			activity.confirmButton.setText(left + "");
		} else {
			activity.confirmButton.setText(R.string.resend);
			removeCallbacks(activity.countdownTask);

			activity.remainingSeconds = 60;
			activity.countdownTotal = 0;
		}
	}
}
