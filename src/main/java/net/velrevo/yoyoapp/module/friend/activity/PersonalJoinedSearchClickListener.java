/*
 * Starts a new search from the search bar's text, resetting paging to page 1 with a zero cursor
 * before loading.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;

class PersonalJoinedSearchClickListener implements android.view.View.OnClickListener {

    final PersonalJoinedObjectActivity activity;

    PersonalJoinedSearchClickListener(PersonalJoinedObjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchBar.refreshListView.isRefreshing();
        activity.isLoading = true;
        activity.page = 1;
        activity.bigintTime = 0;
        // The keyword is stored so that later pull-down refreshes search the same text.
        activity.keyword = activity.searchBar.getText().toString();
        activity.loadData();
    }
}
