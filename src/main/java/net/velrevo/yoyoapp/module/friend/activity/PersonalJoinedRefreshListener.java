/*
 * Drives paging for the joined-objects list from pull gestures. Pull-down restarts from page 1
 * with a zero cursor, but only when a search keyword exists. Pull-up continues from the page and
 * cursor left by the last response.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.text.TextUtils;
import android.widget.ListView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;

class PersonalJoinedRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final PersonalJoinedObjectActivity activity;

    PersonalJoinedRefreshListener(PersonalJoinedObjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down during a load returns without calling onRefreshComplete.
        if (activity.isLoading) {

            return;
        }

        // With no keyword nothing is searched, so pull-down just ends the refresh.
        if (TextUtils.isEmpty(activity.keyword)) {
            refreshView.onRefreshComplete();
            return;
        }
        // Resetting page and cursor makes the response handler clear the old items before adding
        // the new ones.
        activity.isLoading = true;
        activity.page = 1;
        activity.bigintTime = 0;
        activity.loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // No isLoading check here. Page and bigintTime are kept, so this asks for the next page.
        activity.isLoading = true;
        activity.loadData();
    }
}
