package net.velrevo.yoyoapp.module.circle.activity;

import android.widget.ListView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;

/**
 * Same paging behaviour as CircleListRefreshListener.
 */
class CircleListRefreshListener2 implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	final FindCircleActivity activity;

	CircleListRefreshListener2(FindCircleActivity activity) {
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
