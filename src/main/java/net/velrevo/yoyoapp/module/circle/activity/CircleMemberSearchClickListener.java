/*
 * Starts a member search from the search box: it takes the typed text as the keyword, sets
 * searchPage to 1, flags that a search is running and loads members.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.view.View;

class CircleMemberSearchClickListener
    implements View.OnClickListener
{

    final CircleMemberListActivity activity;

    CircleMemberSearchClickListener(CircleMemberListActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.searchListView.refreshListView.isRefreshing();
        activity.isSearching = true;
        activity.searchPage = 1;
        activity.searchKeyword = activity.searchListView.getText().toString();
        activity.loadMembers();
    }
}
