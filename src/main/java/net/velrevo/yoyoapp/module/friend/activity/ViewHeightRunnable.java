/*
 * Records the measured height of a view as the activity's menuMode, which the keyboard listener
 * needs to be nonzero.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;

class ViewHeightRunnable implements Runnable {
	final ChatBaseActivity activity;
	private final View view;

	ViewHeightRunnable(ChatBaseActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	public void run() {
		this.activity.menuMode = this.view.getHeight();
		// Pending posts are cancelled only once a positive height is read.
		if (this.activity.menuMode > 0){
			this.activity.titlebar.removeCallbacks(this);
		}
	}
}
