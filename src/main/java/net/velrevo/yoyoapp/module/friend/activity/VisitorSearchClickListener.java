/*
 * Starts a fresh nickname search from the visitor search bar: page 1, searchTime 0 and
 * pendingReload set. The typed keyword is saved so later pulls reuse it.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;

class VisitorSearchClickListener implements View.OnClickListener {
    final VisitorActivity activity;

    VisitorSearchClickListener(VisitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.searchBar.refreshListView.isRefreshing();
        this.activity.pendingReload = true;
        this.activity.pageIndex = 1;
        this.activity.searchTime = 0L;
        this.activity.searchKeyword = this.activity.searchBar.getText().toString();
        this.activity.searchByNickname(this.activity.pageIndex);
    }
}
