/*
 * Pulling down reloads the first page. Pulling up requests the next page only if the adapter
 * already holds at least pageSize items, and otherwise just ends the refresh; for example, 15
 * items with a pageSize of 20 load nothing.
 */
package net.velrevo.yoyoapp.module.me;

import com.markmao.pulltorefresh.widget.XListView;

class RefreshListener implements XListView.OnRefreshListener2 {
    final MeMainFragment fragment;

    RefreshListener(MeMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh() {
        fragment.reloadFirstPage();
    }

    @Override
    public void onPullUpToRefresh() {
        int size = fragment.noticeAdapter.getCount();
        if (size < fragment.pageSize) {
            fragment.timeAxisListView.setRefreshComplete();
        } else {
            fragment.timeAxisListView.setRefreshing();
            fragment.pageIndex++;
            fragment.requestNotices();
        }
    }
}
