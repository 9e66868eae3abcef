package net.velrevo.yoyoapp.module.circle.activity;

import android.widget.ListView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;

/**
 * Pulls on the search results: down searches again from page 1, up asks for the next page.
 */
class MyCirclesRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final MyManageCirclesActivity activity;

	MyCirclesRefreshListener(MyManageCirclesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.pageNo = 1;
		activity.searchCircles();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.searchCircles();
	}
}
