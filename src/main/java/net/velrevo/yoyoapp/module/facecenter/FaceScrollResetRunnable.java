package net.velrevo.yoyoapp.module.facecenter;

/**
 * Puts the detail scroll view back at the top.
 */
class FaceScrollResetRunnable implements Runnable {
    final FaceDetailActivity activity;

    FaceScrollResetRunnable(FaceDetailActivity paramFaceDetailActivity) {
        this.activity = paramFaceDetailActivity;
    }

    public void run() {
        activity.scrollView.scrollTo(0, 0);
    }
}
