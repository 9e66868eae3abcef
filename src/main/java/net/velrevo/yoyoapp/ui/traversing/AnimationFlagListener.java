/*
 * Animation listener that raises the view's inDropZone flag while an animation runs: true when it
 * starts, false when it ends.
 */
package net.velrevo.yoyoapp.ui.traversing;

import android.view.animation.Animation;

class AnimationFlagListener implements Animation.AnimationListener {

	final TraversingView view;

	AnimationFlagListener(TraversingView view) {
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.inDropZone = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
		view.inDropZone = true;
	}
}
