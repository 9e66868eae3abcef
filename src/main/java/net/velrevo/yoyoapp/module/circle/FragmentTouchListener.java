package net.velrevo.yoyoapp.module.circle;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on a list fragment's list hides the keyboard; the touch is not consumed.
 */
class FragmentTouchListener implements View.OnTouchListener {
	final BaseListViewFragment fragment;

	FragmentTouchListener(BaseListViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		fragment.onTouchHideKeyboard(v, event);
		return false;
	}
}
