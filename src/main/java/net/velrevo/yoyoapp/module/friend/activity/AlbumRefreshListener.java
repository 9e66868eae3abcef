package net.velrevo.yoyoapp.module.friend.activity;

import android.widget.ExpandableListView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;

/**
 * The album has nothing more to load: a pull at either end only ends at once, so the list just
 * bounces back.
 */
class AlbumRefreshListener implements PullToRefreshBase.OnRefreshListener<ExpandableListView> {

	final ChatAlbumActivity activity;

	AlbumRefreshListener(ChatAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
		refreshView.onRefreshComplete();
	}
}
