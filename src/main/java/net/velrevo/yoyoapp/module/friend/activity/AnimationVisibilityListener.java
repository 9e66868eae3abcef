/*
 * Drives the visibility of the face-rain and kiss effects in the chat screen from animation
 * callbacks. A null animation stands for the face-rain view; a non-null one for the kiss view.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;
import android.view.animation.Animation;

import net.velrevo.yoyoapp.R;

class AnimationVisibilityListener implements Animation.AnimationListener {
	final ChatBaseActivity activity;

	AnimationVisibilityListener(ChatBaseActivity activity) {
		this.activity = activity;
	}

	public void onAnimationEnd(Animation animation) {
		// The playing flag is cleared on every end, whichever effect finished.
		this.activity.faceRainPlaying = false;
		if (animation == null)
			this.activity.faceRainView.setVisibility(View.GONE);
		else
			this.activity.kissView.setImageResource(R.color.transparent);
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
		if (animation == null)
			this.activity.faceRainView.setVisibility(View.VISIBLE);
	}
}
