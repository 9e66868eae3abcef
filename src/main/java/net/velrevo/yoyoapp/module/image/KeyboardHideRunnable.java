/*
 * Re-enables focus on the fragment's input view. KeyboardHideTask posts it through runOnUiThread
 * once it has checked the activity.
 */
package net.velrevo.yoyoapp.module.image;

import net.velrevo.yoyoapp.util.ViewUtils;

class KeyboardHideRunnable implements Runnable {
    final KeyboardHideTask task;

    KeyboardHideRunnable(KeyboardHideTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ViewUtils.enableFocus(task.fragment.inputView);
    }

}
