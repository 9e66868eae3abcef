/*
 * Drives circle search paging from the pull-to-refresh list. Pull-down resets currentPage to 1,
 * and pull-up searches with the currentPage that PublicCircleListHandler already advanced.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.widget.ListView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;

class PublicCircleRefreshListener implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	final PublicCircleActivity activity;

	PublicCircleRefreshListener(PublicCircleActivity activity) {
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
