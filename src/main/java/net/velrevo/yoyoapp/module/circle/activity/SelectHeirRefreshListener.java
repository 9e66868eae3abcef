/*
 * Starts heir searches from pull gestures and marks the activity as loading first. Pull-down
 * restarts at page 1, and pull-up requests the currentPage that SelectHeirSearchHandler set to the
 * next page.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.widget.ListView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;

class SelectHeirRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final SelectHeirActivity activity;

	SelectHeirRefreshListener(SelectHeirActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loading = true;
		activity.currentPage = 1;
		activity.searchHeirs();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loading = true;
		activity.searchHeirs();
	}
	
}
