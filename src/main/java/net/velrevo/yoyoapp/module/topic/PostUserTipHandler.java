/*
 * Forwards messages to TopicPostUserTipActivity's static handleMessage through a weak reference,
 * so pending messages do not keep the activity alive. Any message with arg2 0 is discarded.
 */
package net.velrevo.yoyoapp.module.topic;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class PostUserTipHandler extends Handler {

    private WeakReference<TopicPostUserTipActivity> activityRef;

    public PostUserTipHandler(TopicPostUserTipActivity activity) {
        activityRef = new WeakReference<TopicPostUserTipActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Senders must set a nonzero arg2, or the activity never sees the message.
        if (msg.arg2 == 0) {
            return;
        }
        TopicPostUserTipActivity activity = activityRef.get();
        if (activity != null) {
            TopicPostUserTipActivity.handleMessage(activity, msg);
        }
    }
}
