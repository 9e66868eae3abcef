package net.velrevo.yoyoapp.module.circle;

import android.widget.ListView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;

/**
 * Pulls on a circle list fragment's list: down reloads from page 1, up loads the next page, each
 * skipped while a load runs.
 */
class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final CircleListViewBaseFragment fragment;

	RefreshListener(CircleListViewBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.pullDownToRefreshIfIdle();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.pullUpToLoadMoreIfIdle();
	}
}
