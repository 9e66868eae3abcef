/*
 * Hands every touch on the view to the fragment's handleTouch and returns false, so the event is
 * not consumed.
 */
package net.velrevo.yoyoapp.module.image;

import android.view.MotionEvent;
import android.view.View;

class BaseImageTouchListener implements View.OnTouchListener {
    final BaseImageFragment fragment;

    BaseImageTouchListener(BaseImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.handleTouch(v, event);
        return false;
    }

}
