/*
 * Pull-to-refresh handler for the main members list. Pulling down reloads page 1 in friend mode
 * and pulling up asks for the next page.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.widget.ListView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;
import com.example.refreshlistviewdemo.wRe.PullToRefreshBase.OnRefreshListener2;

/**
 * 刷新回调监听器
 */
class FriendPullRefreshListener implements OnRefreshListener2<ListView> {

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
	FriendPullRefreshListener(final MembersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// isSearching keeps loads from overlapping; the members response handler clears it on both
		// success and failure.
		if (!activity.isSearching) {
			activity.isSearching = true;
			activity.pageNum = 1;
			// Resetting countType and isLoading lets a fresh first page add the concern separator
			// row again.
			activity.countType = "friend";
			activity.isLoading = false;
			activity.loadMembers(activity.type, null);
		}
		return;
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		if (!activity.isSearching) {
			activity.isSearching = true;
			activity.refreshListView.setRefreshing();
			activity.pageNum += 1;
			activity.loadMembers(activity.type, null);
		}
		return;
	}

}
