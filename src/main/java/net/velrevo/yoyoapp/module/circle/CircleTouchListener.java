package net.velrevo.yoyoapp.module.circle;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on a circle list fragment's list: the fragment drops focus and keyboard; the touch is
 * not consumed, so the list still scrolls.
 */
class CircleTouchListener implements View.OnTouchListener {
	final CircleListViewBaseFragment fragment;

	CircleTouchListener(CircleListViewBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		fragment.handleTouch(v, event);
		return false;
	}
}
