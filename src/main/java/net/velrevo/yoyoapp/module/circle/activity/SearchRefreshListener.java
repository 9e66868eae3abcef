package net.velrevo.yoyoapp.module.circle.activity;

import android.widget.ListView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;

/**
 * Pulls on the find-circle search results: down searches again from page 1, up asks for the next
 * page.
 */
class SearchRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final FindCircleActivity activity;

	SearchRefreshListener(FindCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.currentPage = 1;
		activity.searchCircles();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.searchCircles();
	}
}
