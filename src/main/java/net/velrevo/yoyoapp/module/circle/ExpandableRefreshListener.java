/*
 * Adapts a grouped pull-to-refresh list's two pull callbacks to an ExpandableListHost. The pulled
 * view is dropped, so the host acts on its own list, and each direction reaches its own host
 * method.
 */
package net.velrevo.yoyoapp.module.circle;

import android.widget.ExpandableListView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;

/**
 * Forwards both pull directions of a grouped list to its host.
 */
class ExpandableRefreshListener implements PullToRefreshBase.OnRefreshListener2<ExpandableListView> {
	final ExpandableListHost host;

	ExpandableRefreshListener(ExpandableListHost host) {
		this.host = host;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
		host.onListPulledDown();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
		host.onListPulledUp();
	}
}
