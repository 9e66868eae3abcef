package net.velrevo.yoyoapp.module.circle;

import android.widget.AbsListView;

/**
 * Tells the host of a grouped list the row count and first visible row as it scrolls.
 */
class ExpandableScrollListener implements AbsListView.OnScrollListener {
	final ExpandableListHost host;

	ExpandableScrollListener(ExpandableListHost host) {
		this.host = host;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		host.onListScrolled(totalItemCount, firstVisibleItem);
	}
}
