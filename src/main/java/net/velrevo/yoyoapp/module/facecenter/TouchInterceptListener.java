/*
 * Passes an item's touch state to the grid's parents. State 1 lets the parents intercept touches
 * again, and any other value stops them, so the grid keeps the gesture.
 */
package net.velrevo.yoyoapp.module.facecenter;

import net.velrevo.yoyoapp.module.facecenter.adapter.FaceListItemListener;

class TouchInterceptListener implements FaceListItemListener {
    final FaceDetailActivity activity;

    TouchInterceptListener(FaceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouchIntercept(int state) {
        if (state == 1) {
            activity.gridView.requestDisallowInterceptTouchEvent(false);
            return;
        }
        activity.gridView.requestDisallowInterceptTouchEvent(true);
    }
}
