/*
 * Updates the step-two resend button from countdown messages, where message.what carries the
 * seconds left.
 */
package net.velrevo.yoyoapp.module.main;

import android.os.Handler;
import android.os.Message;

class FindPasswordStep02CountdownHandler extends Handler {

    final FindPasswordStep02Activity activity;

    FindPasswordStep02CountdownHandler(FindPasswordStep02Activity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        int secondsLeft = message.what;
        // A positive value becomes the button text, and zero or below restores the button. For
        // example, messages 3, 2, 1, 0 show "3", "2", "1" and then reset.
        if (secondsLeft > 0)
            activity.resendButton.setText((new StringBuilder()).append(secondsLeft).toString());
        else
            activity.resetResendButton();
    }
}
