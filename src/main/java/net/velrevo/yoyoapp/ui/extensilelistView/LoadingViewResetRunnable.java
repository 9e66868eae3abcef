package net.velrevo.yoyoapp.ui.extensilelistView;

/** Stops the refresh mark's spinning once a refresh has finished. */
class LoadingViewResetRunnable implements Runnable {

	final TimeAxisRefreshListView listView;

	LoadingViewResetRunnable(TimeAxisRefreshListView listView) {
		this.listView = listView;
	}

	@Override
	public void run() {
		listView.removeCallbacks(this);
		listView.headerAnimating = false;
		if (listView.loadingView != null) {
			listView.loadingView.clearAnimation();
			listView.loadingView.setRotation(0);
		}
	}
}
