package net.velrevo.yoyoapp.module.topic;

import android.view.View;

/** Runs on the UI thread; shows the input bar, focuses edit text, and shows soft keyboard. */
class ShowInputRunnable implements Runnable {
    final ShowInputTimerTask task;

    ShowInputRunnable(ShowInputTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The bar is made visible and focused before the keyboard is requested, since the soft
        // keyboard needs a focused view.
        task.activity.sendBottomView.setVisibility(View.VISIBLE);
        task.activity.sendBottomView.focusEditText();
        task.activity.sendBottomView.setClickLeftButton(false);
        task.activity.sendBottomView.showKeyboard(View.VISIBLE, 400);
    }
}
