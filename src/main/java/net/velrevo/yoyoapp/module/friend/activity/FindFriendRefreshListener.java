/*
 * Pages the find-friend search from pull gestures by setting the activity's page index before
 * searching. Pulling down restarts at page 1, and pulling up asks for the next page.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.widget.ListView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;
import com.example.refreshlistviewdemo.wRe.PullToRefreshBase.OnRefreshListener2;

class FindFriendRefreshListener implements OnRefreshListener2<ListView> {
	final FindFriendActivity activity;

	FindFriendRefreshListener(FindFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		this.activity.pageIndex = 1;
		this.activity.search();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// If that page fails, the list handler steps the index back again.
		this.activity.pageIndex = (1 + this.activity.pageIndex);
		this.activity.search();
	}
}
