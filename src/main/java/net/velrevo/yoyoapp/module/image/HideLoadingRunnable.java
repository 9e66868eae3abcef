/*
 * Hides the global loading hint on the UI thread after BitmapLoadThread gets a null or recycled
 * bitmap.
 */
package net.velrevo.yoyoapp.module.image;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;

class HideLoadingRunnable implements Runnable {
    final BitmapLoadThread thread;

    HideLoadingRunnable(BitmapLoadThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        LoadingHint.hideHint();
    }

}
