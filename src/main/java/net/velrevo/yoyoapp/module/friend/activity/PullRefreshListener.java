/*
 * Ends the pull-to-refresh gesture at once in both directions; history paging is driven by the
 * scroll listener instead.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import com.markmao.pulltorefresh.widget.XListView;

class PullRefreshListener implements XListView.OnRefreshListener2 {
	final ChatBaseActivity activity;

	PullRefreshListener(ChatBaseActivity activity) {
		this.activity = activity;
	}

	public void onPullDownToRefresh() {
		this.activity.listView.onRefreshComplete();
	}

	public void onPullUpToRefresh() {
		this.activity.listView.onRefreshComplete();
	}
}
