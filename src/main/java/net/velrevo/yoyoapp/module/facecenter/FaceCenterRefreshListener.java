/*
 * Bridges the pull-to-refresh list's two gestures to the face center activity: pulling down calls
 * onRefresh and pulling up calls onLoadMore, and the refresh view argument is not used.
 */
package net.velrevo.yoyoapp.module.facecenter;

import android.widget.ListView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;

class FaceCenterRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final FaceCenterActivity activity;

    FaceCenterRefreshListener(FaceCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.activity.onRefresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.activity.onLoadMore();
    }
}
