/*
 * Finishes the viewer window when the animation it listens to ends; the start and repeat callbacks
 * do nothing.
 */
package net.velrevo.yoyoapp.ui.showimage;

import android.view.animation.Animation;

/** Closes the viewer when its fade-out has run. */
class HideAnimationListener implements Animation.AnimationListener {

	final ShowImageWindow window;

	HideAnimationListener(ShowImageWindow window) {
		this.window = window;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		window.finish();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
