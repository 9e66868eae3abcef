/*
 * Maps pull-to-refresh gestures onto the fragment. Pulling down calls refresh and pulling up calls
 * loadMore, and the refresh view passed in is ignored.
 */
package net.velrevo.yoyoapp.module.image;

import android.widget.AbsListView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;

class BaseImageRefreshListener implements PullToRefreshBase.OnRefreshListener2<AbsListView> {
    final BaseImageFragment fragment;

    BaseImageRefreshListener(BaseImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        fragment.refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        fragment.loadMore();
    }

}
