/*
 * Turns pull gestures on the drag-sort list into server requests for MyFaceActivity. The
 * isRequesting flag skips a pull while it is set.
 */
package net.velrevo.yoyoapp.module.facecenter;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;
import com.mobeta.android.dslv.DragSortListView;

class MyFaceRefreshListener implements PullToRefreshBase.OnRefreshListener2<com.mobeta.android.dslv.DragSortListView> {
	final MyFaceActivity activity;

	MyFaceRefreshListener(MyFaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<DragSortListView> refreshView) {
		if (this.activity.isRequesting)
			return;

		this.activity.isRequesting = true;
		// Pulling down restarts from page 1, while pulling up requests with the current pageIndex.
		this.activity.pageIndex = 1;
		this.activity.requestFaces();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<DragSortListView> refreshView) {
		if (this.activity.isRequesting)
			return;

		this.activity.isRequesting = true;
		this.activity.requestFaces();
	}
}
