package net.velrevo.yoyoapp.module.image;

import android.app.Activity;

import java.util.TimerTask;

/**
 * Delayed callback that re-enables focus on the fragment's input view.
 */
class KeyboardHideTask extends TimerTask {
    final BaseImageFragment fragment;

    KeyboardHideTask(BaseImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The task can run after the fragment is detached; with no activity there is nothing to
        // update.
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        // BaseImageFragment posts this task to a view, so it already runs on the UI thread.
        activity.runOnUiThread(new KeyboardHideRunnable(this));
    }

}
