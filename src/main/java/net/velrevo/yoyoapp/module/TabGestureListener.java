/*
 * Handles gestures for one MainActivity tab, matched to the activity's tab fields by reference. A
 * single tap switches to the tab. A double tap goes to that tab's fragment; the circle tab also
 * posts pendingTask 500 ms later.
 */
package net.velrevo.yoyoapp.module;

import android.view.GestureDetector;
import android.view.MotionEvent;

import net.velrevo.yoyoapp.ui.MainTabView;

class TabGestureListener extends GestureDetector.SimpleOnGestureListener {

    MainTabView tab;

    final MainActivity mainActivity;

    public TabGestureListener(MainActivity mainActivity, MainTabView tab) {
        super();
        this.mainActivity = mainActivity;
        this.tab = tab;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (tab == mainActivity.circleTab) {
            // The circle fragment is asked first. If it declines, neither handleDoubleTap nor the
            // delayed pendingTask runs.
            if (mainActivity.circleFragment.canHandleDoubleTap()) {
                mainActivity.circleFragment.handleDoubleTap();
                mainActivity.circleTab.postDelayed(
                        mainActivity.pendingTask, 500L);
            }
        } else if (tab == mainActivity.friendTab) {
            mainActivity.chatFragment.onTabDoubleTap();
        } else if (tab == mainActivity.discoveryTab) {
            mainActivity.discoveryFragment.onTabDoubleTap();
        } else if (tab == mainActivity.meTab) {
            mainActivity.meFragment.onTabDoubleTap();
        }
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true marks the down as handled, which GestureDetector needs to go on to report
        // taps and double taps.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // onSingleTapUp also fires on the first tap of a double tap, so the tab is already
        // switched when onDoubleTap runs.
        mainActivity.switchTab(tab);
        return false;
    }
}
