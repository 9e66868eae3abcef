/*
 * When an update broadcast arrives on the topic list (type 1), it schedules the activity's refresh
 * runnable one second later. For other types it does nothing.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.Intent;

import net.velrevo.yoyoapp.module.friend.chatmessage.UpdateReceiver;

class PersonalJoinedUpdateReceiver extends UpdateReceiver {

    final PersonalJoinedObjectActivity activity;

    PersonalJoinedUpdateReceiver(PersonalJoinedObjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveIntent(Intent intent) {
        if (activity.type == 1) {
            // Posted with a 1000 ms delay, not run right away.
            activity.handler.postDelayed(activity.refreshRunnable, 1000l);
        }
    }

}
