/*
 * Routes pull-to-refresh gestures on the list to the owning activity: pulling down calls its
 * pull-down handler and pulling up calls its pull-up handler, and neither looks at the refreshing
 * view.
 */
package net.velrevo.yoyoapp.module.circle;

import android.widget.ListView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;

/**下拉刷新列表监听器
 */
class CircleListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final CircleListViewBaseActivity activity;

    CircleListRefreshListener(CircleListViewBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.onPullDown();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.onPullUp();
    }

}
