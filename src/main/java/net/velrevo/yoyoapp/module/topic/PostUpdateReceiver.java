/*
 * Passes each received intent to the fragment's handleBroadcast. Any Throwable is caught and its
 * stack trace printed, so a failure in handling does not propagate out of the receiver callback.
 */
package net.velrevo.yoyoapp.module.topic;

import android.content.Intent;

import net.velrevo.yoyoapp.module.friend.chatmessage.UpdateReceiver;

class PostUpdateReceiver extends UpdateReceiver {
    final BaseTopicPostFragment fragment;

    PostUpdateReceiver(BaseTopicPostFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceiveIntent(Intent intent) {
        try {
            this.fragment.handleBroadcast(intent);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
