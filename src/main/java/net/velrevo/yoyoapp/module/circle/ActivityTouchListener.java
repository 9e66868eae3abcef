package net.velrevo.yoyoapp.module.circle;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on a list screen's list hides the keyboard; the touch is not consumed.
 */
class ActivityTouchListener implements View.OnTouchListener {
	final BaseListViewActivity activity;

	ActivityTouchListener(BaseListViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.hideKeyboard();
		return false;
	}
}
