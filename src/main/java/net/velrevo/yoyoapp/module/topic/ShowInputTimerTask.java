package net.velrevo.yoyoapp.module.topic;

import java.util.TimerTask;

/**
 * Timer-based task; posts ShowInputRunnable to the UI thread.
 */
class ShowInputTimerTask extends TimerTask {
    final TopicPostCommentActivity activity;

    ShowInputTimerTask(TopicPostCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A TimerTask runs on the timer's thread, so view work is handed to the UI thread.
        activity.runOnUiThread(new ShowInputRunnable(this));
    }
}
