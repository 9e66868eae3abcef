package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;
import android.view.animation.Animation;

import net.velrevo.yoyoapp.R;

class AnimationVisibilityListener implements Animation.AnimationListener {
	final ChatBaseActivity activity;

	AnimationVisibilityListener(ChatBaseActivity paramChatBaseActivity) {
		this.activity = paramChatBaseActivity;
	}

	public void onAnimationEnd(Animation paramAnimation) {
		this.activity.faceRainPlaying = false;
		// A null animation toggles faceRainView. A real animation only clears kissView to
		// transparent at its end.
		if (paramAnimation == null)
			this.activity.faceRainView.setVisibility(View.GONE);
		else
			this.activity.kissView.setImageResource(R.color.transparent);
	}

	public void onAnimationRepeat(Animation paramAnimation) {
	}

	public void onAnimationStart(Animation paramAnimation) {
		if (paramAnimation == null)
			this.activity.faceRainView.setVisibility(View.VISIBLE);
	}
}
