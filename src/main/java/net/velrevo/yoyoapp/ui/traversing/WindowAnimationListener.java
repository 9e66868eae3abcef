package net.velrevo.yoyoapp.ui.traversing;

import android.view.View;
import android.view.animation.Animation;

/**
 * Keeps the window's content visible while it is shown and hidden once its hide animation has
 * run, until the delayed close takes the popup away.
 */
class WindowAnimationListener implements Animation.AnimationListener {

	final CreateGroupWindow window;

	WindowAnimationListener(CreateGroupWindow window) {
		this.window = window;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		if (!window.dismissing) {
			window.getContentView().setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (window.dismissing) {
			window.getContentView().setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
