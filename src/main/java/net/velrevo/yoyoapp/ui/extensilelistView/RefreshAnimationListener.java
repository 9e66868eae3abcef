/*
 * Links the spin animation of a TimeAxisRefreshListView's refresh mark to its refresh listener and
 * its headerAnimating flag.
 */
package net.velrevo.yoyoapp.ui.extensilelistView;

import android.view.animation.Animation;

/** Starts the pull-down refresh when the refresh mark starts spinning. */
class RefreshAnimationListener implements Animation.AnimationListener {

	final TimeAxisRefreshListView listView;

	RefreshAnimationListener(TimeAxisRefreshListView listView) {
		this.listView = listView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// The refresh starts when the spin begins, not after it ends. It is skipped when no
		// refresh listener is set.
		if (listView.refreshListener != null) {
			listView.refreshListener.onPullDownToRefresh();
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Clearing the flag lets the pull listener turn the mark with the pull again.
		listView.headerAnimating = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
