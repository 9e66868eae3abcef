package net.velrevo.yoyoapp.module.main;

import android.os.Handler;
import android.os.Message;

class FindPasswordStep02CountdownHandler extends Handler {

    final FindPasswordStep02Activity activity;

    FindPasswordStep02CountdownHandler(FindPasswordStep02Activity findpasswordstep02activity) {
        activity = findpasswordstep02activity;
    }

    public void handleMessage(Message message) {
        int i = message.what;
        if (i > 0)
            activity.resendButton.setText((new StringBuilder()).append(i).toString());
        else
            activity.resetResendButton();
    }
}
