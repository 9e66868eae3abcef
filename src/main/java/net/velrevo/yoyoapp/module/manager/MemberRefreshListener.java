/*
 * Pages the member search list from the pull-to-refresh widget. Pulling down resets searchPage to
 * 1 and searches again. Pulling up requests searchPage as MemberPageLoadHandler last advanced it.
 */
package net.velrevo.yoyoapp.module.manager;

import android.widget.ListView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;

class MemberRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final ManagePublicCircleMemberFragment fragment;

    MemberRefreshListener(ManagePublicCircleMemberFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.fragment.searchPage = 1;
        this.fragment.requestSearchMembers();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.fragment.requestSearchMembers();
    }
}
