/*
 * Drives paging of the relationship test results. Pull-down resets currentPage to 1 and pull-up
 * advances it by one; both show the refresh spinner and request that page. ResultResponseHandler
 * clears the list on page 1 and steps the page back on failure.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.widget.ListView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;

class ResultRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final TestConnectionsResultActivity activity;

    ResultRefreshListener(TestConnectionsResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.activity.currentPage = 1;
        this.activity.refreshListView.setRefreshing();
        this.activity.requestRelationResults();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        TestConnectionsResultActivity resultActivity = this.activity;
        resultActivity.currentPage = resultActivity.currentPage + 1;
        this.activity.refreshListView.setRefreshing();
        this.activity.requestRelationResults();
    }
}
