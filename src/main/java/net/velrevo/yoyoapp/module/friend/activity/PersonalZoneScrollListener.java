/*
 * Dismisses the zone's drop-down menu whenever the list's scroll state changes. Scroll position
 * updates are ignored.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.widget.AbsListView;

class PersonalZoneScrollListener implements AbsListView.OnScrollListener {

    final PersonalZoneActivity activity;

    PersonalZoneScrollListener(PersonalZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Runs on every state change, including the return to idle.
        activity.dropDownMenu.dismiss();
    }
}
