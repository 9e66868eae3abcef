package net.velrevo.yoyoapp.module.topic;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class CommentUserTipHandler extends Handler {
    private WeakReference<TopicPostCommentUserTipActivity> activityRef;

    public CommentUserTipHandler(TopicPostCommentUserTipActivity topicpostcommentusertipactivity) {
        activityRef = new WeakReference<TopicPostCommentUserTipActivity>(topicpostcommentusertipactivity);
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Messages with arg2 == 0 are dropped before the activity is looked up. Once the weakly
        // held activity is collected, all messages are ignored.
        if (message.arg2 == 0)
            return;
        TopicPostCommentUserTipActivity topicpostcommentusertipactivity = activityRef.get();
        if (topicpostcommentusertipactivity != null)
            TopicPostCommentUserTipActivity.handleMessage(topicpostcommentusertipactivity, message);
    }
}
