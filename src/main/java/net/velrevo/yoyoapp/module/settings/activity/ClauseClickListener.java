/*
 * On click, opens CommonHTMLActivity from AboutCircleActivity's context with argument 1, the only
 * value this listener passes.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;

class ClauseClickListener implements View.OnClickListener {
	final AboutCircleActivity activity;

	ClauseClickListener(AboutCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		CommonHTMLActivity.start(activity.getContext(), 1);
	}
}
