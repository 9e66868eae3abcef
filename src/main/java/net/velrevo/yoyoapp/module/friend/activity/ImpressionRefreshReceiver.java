/*
 * Broadcast receiver that asks ImpressionActivity to fetch its impression counts again whenever
 * the impression-changed action arrives; other actions are ignored.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.velrevo.yoyoapp.util.BroadcastActions;

class ImpressionRefreshReceiver extends BroadcastReceiver {

    final ImpressionActivity activity;

    ImpressionRefreshReceiver(ImpressionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BroadcastActions.getImpressionHadChangedAction().equals(action)) {
            activity.requestImpressionCount();
        }
    }

}
