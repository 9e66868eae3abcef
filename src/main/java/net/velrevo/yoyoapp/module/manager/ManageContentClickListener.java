/*
 * On click, restarts ManageContentFragment's search: it marks the fragment as loading, resets the
 * search filters, then requests the list.
 */
package net.velrevo.yoyoapp.module.manager;

import android.view.View;

/**
 * 刷新listener
 *
 */
class ManageContentClickListener implements View.OnClickListener {

    final ManageContentFragment owner;

    ManageContentClickListener(ManageContentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.searchBar.refreshListView.isRefreshing();
        owner.isLoading = true;
        owner.resetSearchFilters();
        owner.requestSearchList();
    }
}
