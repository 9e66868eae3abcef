/*
 * Maps the two pull gestures of the album grid onto the activity's paging. Pulling down reloads
 * the first page, and pulling up loads the next one.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.widget.GridView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;

class CircleAlbumRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {

	final CircleAlbumActivity activity;

	CircleAlbumRefreshListener(CircleAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		activity.reloadFirstPage();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		activity.loadNextPage();
	}
	
}
