/*
 * Forwards each message to TopicPostCommentActivity's static handleMessage while holding the
 * activity only through a weak reference, so a queued message does not keep a finished activity in
 * memory.
 */
package net.velrevo.yoyoapp.module.topic;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class CommentActivityHandler extends Handler {
    private WeakReference<TopicPostCommentActivity> activityRef;

    public CommentActivityHandler(TopicPostCommentActivity activity) {
        activityRef = new WeakReference<TopicPostCommentActivity>(activity);
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Once the activity has been collected, get returns null and the message is silently
        // dropped.
        TopicPostCommentActivity activity = activityRef.get();
        if (activity != null)
            TopicPostCommentActivity.handleMessage(activity, message);
    }
}
