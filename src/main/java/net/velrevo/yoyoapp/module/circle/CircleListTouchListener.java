/*
 * Hands every touch on the list to the owning activity, calls its after-touch hook once the touch
 * has been handled, and returns the activity's handled flag.
 */
package net.velrevo.yoyoapp.module.circle;

import android.view.MotionEvent;
import android.view.View;

/**列表触摸监听器
 */
class CircleListTouchListener implements View.OnTouchListener {

    final CircleListViewBaseActivity activity;

    CircleListTouchListener(CircleListViewBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = activity.handleListTouch();
        activity.afterListTouch();
        return handled;
    }
}
