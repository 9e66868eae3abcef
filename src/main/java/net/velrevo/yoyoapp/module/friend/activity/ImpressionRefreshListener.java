/*
 * Drives paging for the impression friend list. Pulling down resets the page to 1 and reloads,
 * while pulling up raises the page before requesting it, for example from 2 to 3.
 * ImpressionListHandler reads that page back and undoes the increase when the request fails.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.widget.ExpandableListView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;
import com.example.refreshlistviewdemo.wRe.PullToRefreshBase.OnRefreshListener2;

class ImpressionRefreshListener implements OnRefreshListener2<ExpandableListView> {

    final HaveImpressionFriendListActivity activity;

    ImpressionRefreshListener(HaveImpressionFriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ExpandableListView> refreshView) {
        activity.pageIndex = 1;
        activity.requestImpressionList();
    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<ExpandableListView> refreshView) {
        activity.pageIndex++;
        activity.requestImpressionList();
    }

}
