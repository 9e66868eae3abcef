/*
 * Runnable that, when run, hides the activity's tipView by setting it to GONE.
 */
package net.velrevo.yoyoapp.module.common;

import android.view.View;

class HideViewTask implements Runnable {
	final TimeAxisListActivity activity;

	HideViewTask(TimeAxisListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.tipView.setVisibility(View.GONE);
	}

}
