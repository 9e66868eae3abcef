/*
 * Routes both pull gestures on the expandable member list to the activity. Each gesture first puts
 * the view into its refreshing state: pulling down calls refreshMembers and pulling up calls
 * loadMoreMembers.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.widget.ExpandableListView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;

class CircleMemberExpandRefreshListener
    implements PullToRefreshBase.OnRefreshListener2<ExpandableListView>
{

    final CircleMemberListActivity activity;

    CircleMemberExpandRefreshListener(CircleMemberListActivity activity)
    {
        this.activity = activity;
    }

    public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshBase)
    {
        // The refreshing state is set before the load call starts.
        activity.pullToRefreshView.setRefreshing();
        activity.refreshMembers();
    }

    public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshBase)
    {
        activity.pullToRefreshView.setRefreshing();
        activity.loadMoreMembers();
    }
}
