/*
 * Pull-to-refresh callbacks for the fan-number list; both request list type 5 with the pending
 * keyword. Pulling down restarts at page 1. Pulling up asks for the current searchPage, which the
 * response handler advances after each page that brings rows.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.widget.ListView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;

class PullToRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	private final SelectFansLianghaoActivity activity;

	PullToRefreshListener(SelectFansLianghaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.searchPage = 1;
		activity.requestFansList(activity.pendingSearch, 5, activity.searchPage); // 再一次刷新数据
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.requestFansList(activity.pendingSearch, 5, activity.searchPage); // 再一次刷新数据
	}
}
