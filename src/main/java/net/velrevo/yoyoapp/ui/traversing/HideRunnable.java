/*
 * Hides the view's hint, then removes any pending posts of itself from the view's handler.
 */
package net.velrevo.yoyoapp.ui.traversing;

import android.view.View;

class HideRunnable implements Runnable {
	final TraversingView view;

	HideRunnable(TraversingView view) {
		this.view = view;
	}


	@Override
	public void run() {
		view.hintView.setVisibility(View.GONE);
		view.handler.removeCallbacks(this);
	}
}
