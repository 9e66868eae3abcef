/*
 * Handler for StrangerActivity: a message whose what is 0 refreshes the adapter's messages, and
 * any other code is ignored.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.os.Handler;
import android.os.Message;

class StrangerHandler extends android.os.Handler {
    final StrangerActivity activity;

    StrangerHandler(StrangerActivity strangerActivity) {
        activity = strangerActivity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
        default:
            break;
        case 0:
        	activity.adapter.refreshMessages();
            break;
        }
    }
}
