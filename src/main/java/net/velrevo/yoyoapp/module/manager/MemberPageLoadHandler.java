/*
 * Handles responses for the member search list. Each success stops the pull-to-refresh animation,
 * then appends managers, applicants and ordinary members, in that order, to one flat memberList.
 * searchPage advances only when the response holds at least one member.
 */
package net.velrevo.yoyoapp.module.manager;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.bean.CircleMemberGroupsModel;

class MemberPageLoadHandler extends ResponeHandler<CircleMemberGroupsModel> {

    final ManagePublicCircleMemberFragment fragment;

    MemberPageLoadHandler(ManagePublicCircleMemberFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    protected boolean isCancelToast() {
        return false;
    }

    public void handleSuccess(CircleMemberGroupsModel response, Object requstObj) {
        this.fragment.searchBar.refreshListView.onRefreshComplete();
        CircleMemberGroupsModel model = response;
        // Page 1 clears the list even when the response is null or empty, so a first-page search
        // with no results shows an empty list.
        if ("1".equals(getMapRequstObj(requstObj).get(CircleConstants.getPageKey()))) {
            this.fragment.memberList.clear();
            this.fragment.memberAdapter.notifyDataSetChanged();
        }
        if (model != null && (model.managerList != null && model.managerList.size() != 0
                || model.normalMemberList != null && model.normalMemberList.size() != 0
                || model.applyManagerList != null && model.applyManagerList.size() != 0)) {
            if (model.managerList != null && model.managerList.size() > 0) {
                this.fragment.memberList.addAll(model.managerList);
            }
            if (model.applyManagerList != null && model.applyManagerList.size() > 0) {
                this.fragment.memberList.addAll(model.applyManagerList);
            }
            if (model.normalMemberList != null && model.normalMemberList.size() > 0) {
                this.fragment.memberList.addAll(model.normalMemberList);
            }
            this.fragment.memberAdapter.notifyDataSetChanged();
            // The next page is based on the page that was requested, not on the stored value. A
            // request for page 2 sets searchPage to 3, while an empty page leaves searchPage
            // unchanged, so the next pull asks for the same page.
            int pageno = Integer.valueOf(getMapRequstObj(requstObj).get(CircleConstants.getPageKey())).intValue();
            this.fragment.searchPage = pageno + 1;
        }
    }

    public void handleFailure(CircleMemberGroupsModel response, Object requstObj) {
        // A failure only stops the refresh indicator. The list and searchPage stay as they were,
        // so a retry asks for the same page.
        this.fragment.searchBar.refreshListView.onRefreshComplete();
    }

    @Override
    public void onFailure(CircleMemberGroupsModel response, Object requstObj) {
        handleFailure(response, requstObj);
    }

    @Override
    public void onSuccess(CircleMemberGroupsModel response, Object requstObj) {
        handleSuccess(response, requstObj);
    }
}
