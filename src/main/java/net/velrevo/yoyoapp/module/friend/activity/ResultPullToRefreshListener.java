/*
 * Drives paging of the relationship results. Pulling down resets currentPage to 1 and requests
 * again; pulling up requests the next page.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.widget.ListView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;

class ResultPullToRefreshListener implements
        com.example.refreshlistviewdemo.wRe.PullToRefreshBase.OnRefreshListener2<ListView> {
    final SeeConnectionsResultActivity activity;

    ResultPullToRefreshListener(
            SeeConnectionsResultActivity seeConnectionsResultActivity) {
        activity = seeConnectionsResultActivity;
    }

    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> pullToRefreshBase) {
        activity.currentPage = 1;
        activity.refreshListView.setRefreshing();
        activity.requestTestResults();
    }

    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // Fewer than 20 cached groups means no more pages, so only the spinner is stopped. For
        // example, 15 cached groups stop here, while 20 move page 1 to 2. A null cache also
        // requests.
        if (activity.cachedResults != null
                && activity.cachedResults.size() < 20) {
            activity.refreshListView.onRefreshComplete();
        } else {
            activity.currentPage = 1 + activity.currentPage;
            activity.refreshListView.setRefreshing();
            activity.requestTestResults();
        }
    }
}
