/*
 * Maps pull gestures on the circle list to searches. Pull-down restarts at page 1, while pull-up
 * reuses currentPage, which CircleListHandler has already moved past the last loaded page.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.widget.ListView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;

class CircleListRefreshListener implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	final FindCircleActivity activity;

	CircleListRefreshListener(FindCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 下拉刷新，重置为第一页，相同的请求
		activity.currentPage = 1;
		activity.searchCircles();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 上拉刷新，相同的请求
		activity.searchCircles();
	}
}
