/*
 * Handles pull gestures on the flat member list only while a search keyword is set; with an empty
 * or null keyword both gestures do nothing.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.text.TextUtils;
import android.widget.ListView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;

class CircleMemberListRefreshListener
    implements PullToRefreshBase.OnRefreshListener2<ListView>
{

    final CircleMemberListActivity activity;

    CircleMemberListRefreshListener(CircleMemberListActivity activity)
    {
        this.activity = activity;
    }

    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshBase)
    {
        // Pulling down restarts the search at page 1 with searchLastTime cleared to 0. Pulling up
        // keeps the current searchPage and searchLastTime, so the next load continues from them.
        if (!TextUtils.isEmpty(activity.searchKeyword))
        {
        	activity.isSearching = true;
        	activity.searchLastTime = 0L;
        	activity.searchPage = 1;
            activity.loadMembers();
        }
    }

    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshBase)
    {
        if (!TextUtils.isEmpty(activity.searchKeyword))
        {
        	activity.isSearching = true;
        	activity.loadMembers();
        }
    }
}
