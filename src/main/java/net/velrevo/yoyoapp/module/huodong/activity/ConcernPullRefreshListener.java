/*
 * Pull-to-refresh handler for the members search list. Pulling down reloads page 1 and pulling up
 * asks for the next page, both with the stored search text.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.widget.ListView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;
import com.example.refreshlistviewdemo.wRe.PullToRefreshBase.OnRefreshListener2;

/**
 * 刷新回调监听器
 */
class ConcernPullRefreshListener implements OnRefreshListener2<ListView> {

	/**
	 * 外部类
	 */
	final MembersActivity activity;

	/**
	 * 构造器
	 * 
	 * @param activity
	 *            外部类
	 */
	ConcernPullRefreshListener(final MembersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// isLoadingMore keeps a second pull from starting another request while one is pending;
		// the search response handler sets it back to false on both success and failure.
		if (!activity.isLoadingMore) {
			activity.isLoadingMore = true;
			activity.startPage = 1;
			activity.loadMembers(activity.type, activity.searchTime);
		}
		return;
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		if (!activity.isLoadingMore) {
			activity.isLoadingMore = true;
			activity.searchBar.refreshListView.setRefreshing();
			// Each pull-up moves one page forward, for example startPage 1 becomes 2.
			activity.startPage += 1;
			activity.loadMembers(activity.type, activity.searchTime);
		}
		return;
	}

}
