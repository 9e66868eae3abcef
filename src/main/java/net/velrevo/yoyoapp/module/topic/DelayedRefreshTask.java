/*
 * Timer task that, when it fires on the timer's thread, queues empty message 100 on the comment
 * activity's actionListener, so the handling runs on that handler's thread.
 */
package net.velrevo.yoyoapp.module.topic;

import java.util.TimerTask;

class DelayedRefreshTask extends TimerTask {
    final TopicPostCommentActivity activity;

    DelayedRefreshTask(TopicPostCommentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.actionListener.sendEmptyMessage(100);
    }
}
