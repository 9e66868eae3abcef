package net.velrevo.yoyoapp.module.circle.activity;

import android.widget.ListView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;

/**
 * Pulls on the search results: down searches again from page 1, up asks for the next page.
 */
class PlayCircleRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final PlayCircleActivity activity;

	PlayCircleRefreshListener(PlayCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.pageIndex = 1;
		activity.loadSearchResults();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadSearchResults();
	}
}
