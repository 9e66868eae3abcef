/*
 * Broadcast receiver that reloads StrangerActivity's stranger list on every broadcast, whatever
 * the intent holds.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class StrangerRefreshReceiver extends BroadcastReceiver {
    final StrangerActivity activity;

    StrangerRefreshReceiver(StrangerActivity strangerActivity) {
        activity = strangerActivity;
    }

    public void onReceive(Context context, Intent intent) {
        activity.loadStrangers();
    }
}
