/*
 * Click listener that starts voice playback on the promotion display view.
 */
package net.velrevo.yoyoapp.module.topic.ui;

import android.view.View;

class PromotionViewClickListener implements View.OnClickListener {
	final ActivityPromotionDisplayView view;

	PromotionViewClickListener(ActivityPromotionDisplayView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.playVoice();
	}
}
