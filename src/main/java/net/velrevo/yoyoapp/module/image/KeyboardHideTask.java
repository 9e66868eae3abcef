package net.velrevo.yoyoapp.module.image;

import java.util.TimerTask;

/**
 * Timer callback that re-enables focus on the fragment's input view.
 */
class KeyboardHideTask extends TimerTask {
    final BaseImageFragment fragment;

    KeyboardHideTask(BaseImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The timer can fire after the fragment is detached; with no activity there is nothing to
        // update.
        if (fragment.getActivity() == null) {
            return;
        }
        // TimerTask runs on a background thread, so the view work is posted to the UI thread.
        fragment.getActivity().runOnUiThread(new KeyboardHideRunnable(this));
    }

}
