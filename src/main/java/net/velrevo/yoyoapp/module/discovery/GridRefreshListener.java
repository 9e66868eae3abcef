/*
 * Pull-to-refresh listener for the discovery grid: pulling down reloads the circles, and pulling
 * up stops at once.
 */
package net.velrevo.yoyoapp.module.discovery;

import android.widget.GridView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;

class GridRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {
	final DiscoveryMainFragment owner;

	GridRefreshListener(DiscoveryMainFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		owner.loadCircles();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		// Nothing is loaded on pull-up, so the refresh started by the gesture is ended at once.
		owner.gridView.onRefreshComplete();
	}

}
