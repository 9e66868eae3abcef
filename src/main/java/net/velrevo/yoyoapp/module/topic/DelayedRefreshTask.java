package net.velrevo.yoyoapp.module.topic;

import java.util.TimerTask;

/**
 * Runs on the Timer's thread and only sends message 100 through actionListener.
 */
class DelayedRefreshTask extends TimerTask {
    final TopicPostCommentActivity activity;

    DelayedRefreshTask(TopicPostCommentActivity topicpostcommentactivity) {
        super();
        this.activity = topicpostcommentactivity;
    }

    @Override
    public void run() {
        this.activity.actionListener.sendEmptyMessage(100);
    }
}
