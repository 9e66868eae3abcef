/*
 * Forwards messages to TopicPostCommentUserTipActivity's static handleMessage through a weak
 * reference. Any message whose arg2 is 0 is dropped before the activity is looked up.
 */
package net.velrevo.yoyoapp.module.topic;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class CommentUserTipHandler extends Handler {
    private WeakReference<TopicPostCommentUserTipActivity> activityRef;

    public CommentUserTipHandler(TopicPostCommentUserTipActivity activity) {
        activityRef = new WeakReference<TopicPostCommentUserTipActivity>(activity);
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Senders must set a nonzero arg2, or the activity never sees the message.
        if (message.arg2 == 0)
            return;
        TopicPostCommentUserTipActivity activity = activityRef.get();
        if (activity != null)
            TopicPostCommentUserTipActivity.handleMessage(activity, message);
    }
}
