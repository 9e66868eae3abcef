/*
 * Scrolls the detail screen's scroll view back to its top-left corner when run.
 */
package net.velrevo.yoyoapp.module.facecenter;

class FaceScrollResetRunnable implements Runnable {
    final FaceDetailActivity activity;

    FaceScrollResetRunnable(FaceDetailActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.scrollView.scrollTo(0, 0);
    }
}
