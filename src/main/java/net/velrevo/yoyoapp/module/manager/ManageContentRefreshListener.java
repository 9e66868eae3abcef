/*
 * Drives ManageContentFragment's search from the pull-to-refresh list. Pulling down marks the
 * fragment as loading and resets the search filters before requesting. Pulling up requests with
 * the filters as they stand.
 */
package net.velrevo.yoyoapp.module.manager;

import android.widget.ListView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;

class ManageContentRefreshListener implements
        PullToRefreshBase.OnRefreshListener2<ListView> {

    final ManageContentFragment owner;

    ManageContentRefreshListener(ManageContentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        owner.isLoading = true;
        owner.resetSearchFilters();
        owner.requestSearchList();
    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        owner.requestSearchList();
    }

}
