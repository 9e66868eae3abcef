/*
 * On each global layout pass, schedules a DelayedLayoutRunnable on the input bar 500 ms later, so
 * the bar's position is measured after that delay.
 */
package net.velrevo.yoyoapp.module.topic;

import android.view.ViewTreeObserver;

/** Listens for layout completion, schedules a delayed layout adjustment. */
class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TopicPostCommentActivity activity;

    LayoutReadyListener(TopicPostCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.sendBottomView.postDelayed(new DelayedLayoutRunnable(this), 500L);
    }
}
