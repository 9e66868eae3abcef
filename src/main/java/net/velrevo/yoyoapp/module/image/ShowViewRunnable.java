/*
 * Takes focus away from the stored view, then hides the soft keyboard through that same view.
 */
package net.velrevo.yoyoapp.module.image;

import android.view.View;

import net.velrevo.yoyoapp.util.ViewUtils;

class ShowViewRunnable implements Runnable {
    final NetworkImageActivity2 activity;
    private final View tempView;

    ShowViewRunnable(NetworkImageActivity2 activity, View tempView) {
        this.activity = activity;
        this.tempView = tempView;
    }

    @Override
    public void run() {
        ViewUtils.disableFocus(this.tempView);
        ViewUtils.hideKeyboard(this.tempView);
    }

}
