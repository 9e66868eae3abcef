/*
 * Animates a view's layout height between two values and records each step in the group's
 * cachedHeight.
 */
package net.velrevo.yoyoapp.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates the height of a view from one value to another
 */
class ExpandAnimation extends Animation {
	private int fromHeight;
	private int heightDelta;
	private View view;
	private GroupInfo groupInfo;

	ExpandAnimation(View view, int fromHeight, int toHeight, GroupInfo groupInfo) {
		this.fromHeight = fromHeight;
		heightDelta = toHeight - fromHeight;
		this.view = view;
		this.groupInfo = groupInfo;
		// The start height is applied at once, so the view does not show its old height before the
		// first frame.
		view.getLayoutParams().height = fromHeight;
		view.requestLayout();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		// Before the end, height = fromHeight + delta × time; e.g. 0 to 300 at 0.5 gives 150. At
		// the end the exact target is set, so rounding can't leave it short.
		if (interpolatedTime < 1.f) {
			int newHeight = fromHeight + (int) (heightDelta * interpolatedTime);
			view.getLayoutParams().height = newHeight;
			groupInfo.cachedHeight = newHeight;
			view.requestLayout();
		} else {
			int newHeight = fromHeight + heightDelta;
			view.getLayoutParams().height = newHeight;
			groupInfo.cachedHeight = newHeight;
			view.requestLayout();
		}
	}

}
