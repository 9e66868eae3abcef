/*
 * Drives paging of the members list from pull gestures. Both directions set the shared loading
 * flag before calling loadMembers and do nothing while the flag is already set; ViewMembersHandler
 * clears it when a response or failure arrives.
 */
package net.velrevo.yoyoapp.module.huodong.fragment;

import android.widget.ListView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;

class MembersRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    MembersRefreshListener(HuodongMembersFragment fragment){
        this.fragment = fragment;
    }

    final HuodongMembersFragment fragment;

    /**
     * 下拉刷新，重新加载第一页数据
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!fragment.loading) {
            fragment.loading = true;
            fragment.pageIndex = 1;
            fragment.loadMembers();
        }
    }

    /**
     * 上拉刷新，加载后续数据
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!fragment.loading) {
            fragment.loading = true;
            fragment.refreshListView.setRefreshing();
            // pageIndex is advanced before loading, so loadMembers reads the next page, while
            // pull-down's page 1 makes the handler rebuild the whole list.
            fragment.pageIndex++;
            fragment.loadMembers();
        }
    }
}
