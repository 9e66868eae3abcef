package net.velrevo.yoyoapp.ui.extensilelistView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;
import com.markmao.pulltorefresh.widget.PullToZoomBase;

/**
 * Turns the refresh mark as the header is pulled, and starts a refresh when the pull ends past
 * the threshold.
 */
class TimeAxisPullZoomListener implements PullToZoomBase.OnPullZoomListener {

	final TimeAxisRefreshListView listView;

	TimeAxisPullZoomListener(TimeAxisRefreshListView listView) {
		this.listView = listView;
	}

	@Override
	public void onPullZooming(int newScrollValue) {
		listView.lastOffset = Math.abs(newScrollValue);
		if (!listView.refreshing && !listView.headerAnimating && listView.loadingView != null) {
			listView.loadingView.setRotation(listView.lastOffset * 3f);
		}
	}

	@Override
	public void onPullZoomEnd() {
		if (!listView.refreshing && listView.lastOffset >= listView.refreshThreshold && listView.loadingView != null) {
			listView.beginRefresh(PullToRefreshBase.Mode.PULL_FROM_START);
		}
		listView.lastOffset = 0;
	}
}
