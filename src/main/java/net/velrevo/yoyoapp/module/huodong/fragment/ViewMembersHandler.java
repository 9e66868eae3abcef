/*
 * Builds the members fragment's list from a loaded page. On page 1 it rebuilds beans as header
 * spliters, an organizer spliter, the organizers, then a member spliter and the members, while
 * later pages only append members. Each member is marked with join type 2. It then creates the
 * adapter for the current mode if none exists yet, passes position counts on page 1, and redraws.
 * Success and failure both clear loading and end the pull refresh, but only success sets silent
 * back to true.
 */
package net.velrevo.yoyoapp.module.huodong.fragment;

import java.util.List;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.huodong.adapter.MemberListAdapter;
import net.velrevo.yoyoapp.module.huodong.adapter.MembersAdapter;
import net.velrevo.yoyoapp.module.huodong.bean.ViewMembersBean;
import net.velrevo.yoyoapp.module.huodong.response.ViewMembersResponse;

class ViewMembersHandler extends ResponeHandler<ViewMembersResponse> {
    ViewMembersHandler(HuodongMembersFragment fragment){
        this.fragment = fragment;
    }
    final HuodongMembersFragment fragment;
    public void handleMembersSuccess(ViewMembersResponse response, Object object) {
        LoadingHint.hideHint();
        // Clearing loading lets the refresh listener start another page.
        fragment.loading = false;
        // silent returns to true after each successful load, after the update receiver may have
        // set it to false.
        fragment.silent = true;

        // refreshListView may be null, so the completion call is guarded.
        if (fragment.refreshListView != null)
            fragment.refreshListView.onRefreshComplete();

        if (response != null) {
            // memberType takes the status from each response, but an existing adapter keeps the
            // value it was built with.
            fragment.memberType = response.getStatus();

            List<ViewMembersBean> organizers = response.getOrganizers();
            List<ViewMembersBean> members = response.getMembers();

            // Page 1 always clears beans first, so a pull-down refresh replaces the list rather
            // than adding to it.
            if (fragment.pageIndex == 1) {
                // 头部分割的item
                fragment.beans.clear();
                fragment.addSpliters(response.getSignupcount(), response.getConcernercount());
                // 组织者标示item
                fragment.addSpliter(0);
                // 组织者
                fragment.beans.addAll(organizers);
                // 报名者的标示item
                if (members != null && members.size() > 0) {
                    fragment.addSpliter(1);
                    for (ViewMembersBean bean : members) {
                        // joinType 2是参与者
                        bean.setJointype(2);
                        fragment.beans.add(bean);
                    }
                }
            } else {
                // Later pages add only members; organizers and spliters come from page 1 alone.
                if (members != null && members.size() > 0) {
                    for (ViewMembersBean bean : members) {
                        // joinType 2是参与者
                        bean.setJointype(2);
                        fragment.beans.add(bean);
                    }
                }
            }

            // Outside manage mode the list uses MembersAdapter; in manage mode it uses
            // MemberListAdapter.
            if (!fragment.manageMode) {
                // The adapter is created only while the field is null, so its constructor values
                // come from the first successful response; later responses reuse it.
                if (fragment.membersAdapter == null) {
                    fragment.membersAdapter = new MembersAdapter(fragment.getActivity(), fragment.activityId,
                            fragment.memberType, fragment.beans);
                    fragment.listView.setAdapter(fragment.membersAdapter);
                }

                // Counts are set only on page 1, from memberStart and memberEnd as they stand plus
                // the organizer and member counts in the response.
                if (fragment.pageIndex == 1) {
                    // 初始化各位置信息
                    fragment.membersAdapter.setCounts(fragment.memberStart, fragment.memberEnd,
                            response.getOrganizersCount(), response.getMemberCount());
                }
                fragment.membersAdapter.notifyDataSetChanged();
            } else {
                // MemberListAdapter also takes the current user's join type, the can-score flag,
                // and a final false.
                if (fragment.spliterAdapter == null) {
                    fragment.spliterAdapter = new MemberListAdapter(fragment.getActivity(), fragment.activityId,
                            fragment.beans, fragment.memberType, response.getCurrentUserJointype(),
                            response.getCanScore(), false);
                    fragment.listView.setAdapter(fragment.spliterAdapter);
                }

                if (fragment.pageIndex == 1) {
                    fragment.spliterAdapter.setCounts(fragment.memberStart, fragment.memberEnd,
                            response.getOrganizersCount(), response.getMemberCount());
                }

                fragment.spliterAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Failure leaves beans and silent unchanged, so the list keeps its earlier data.
     */
    public void handleMembersFailure(ViewMembersResponse response, Object object) {
        LoadingHint.hideHint();
        fragment.loading = false;

        if (fragment.refreshListView != null)
            fragment.refreshListView.onRefreshComplete();
    }

    @Override
    public void onFailure(ViewMembersResponse response, Object o) {
        handleMembersFailure(response, o);
    }

    @Override
    public void onSuccess(ViewMembersResponse response, Object o) {
        handleMembersSuccess(response, o);
    }
}
