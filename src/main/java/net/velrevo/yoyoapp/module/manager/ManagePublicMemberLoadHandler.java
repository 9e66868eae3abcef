/*
 * Merges one page of grouped circle members into the manage fragment's expandable list. Each
 * successful response carries three lists: managers, manager applications and ordinary members.
 * Each list is added to its group in groupedMembers, keyed by a localized string, and its name is
 * added to groupNames once. A group's tab is removed when its stored list exists but stays empty.
 * A request for page 1 clears every group first, so later pages add to it. Afterwards the
 * fragment's total count, current page, tabs and member count are refreshed. Success and failure
 * both begin by telling the fragment the load has finished.
 */
package net.velrevo.yoyoapp.module.manager;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.bean.CircleMemberGroupsModel;
import net.velrevo.yoyoapp.util.YoYoEnum.CircleMemberType;

class ManagePublicMemberLoadHandler extends ResponeHandler<CircleMemberGroupsModel> {

    final ManagePublicCircleMemberFragment fragment;

    ManagePublicMemberLoadHandler(ManagePublicCircleMemberFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    protected boolean isCancelToast() {
        return false;
    }

    public void handleSuccess(CircleMemberGroupsModel response, Object requstObj) {
        // This runs before the null check, so the loading state ends even when the response body
        // is null.
        this.fragment.onLoadFinished();
        CircleMemberGroupsModel model = response;
        if (model != null) {
            // The team count is copied only when it is above 1. A value of 0 or 1 keeps what the
            // fragment already holds.
            if (model.memberTeamCount > 1) {
                this.fragment.memberTeamCount = model.memberTeamCount;
            }
            // The page comes from the request parameters, not the response. Page "1" is a fresh
            // load, so earlier groups and names are dropped before this page is merged.
            if ("1".equals(getMapRequstObj(requstObj).get(CircleConstants.getPageKey()))) {
                this.fragment.groupedMembers.clear();
                this.fragment.groupNames.clear();
            }
            // The lookup key is the localized label, so every get, put and contains must use the
            // same string resource. The result is null until this group has been stored once.
            List managers = this.fragment.groupedMembers.get(this.fragment.getStringIfAdded(R.string.manager_group));
            if (model.managerList != null && model.managerList.size() > 0) {
                if (managers == null) {
                    managers = new ArrayList();
                }
                managers.addAll(model.managerList);
                if (managers.size() > 0) {
                    this.fragment.groupedMembers.put(this.fragment.getStringIfAdded(R.string.manager_group), managers);
                    if (!this.fragment.groupNames.contains(this.fragment.getStringIfAdded(R.string.manager_group))) {
                        this.fragment.groupNames.add(this.fragment.getStringIfAdded(R.string.manager_group));
                    }
                } else {
                    this.fragment.removeGroupTab();
                }
            } else if (managers != null && managers.size() == 0) {
                this.fragment.removeGroupTab();
            }
            if (managers != null) {
                // pageSize is set to the manager count only, not the total across groups.
                // MemberOperationListener later moves it up or down by one per member action.
                this.fragment.pageSize = managers.size();
            }
            // 处理申请管理员
            List applications = this.fragment.groupedMembers.get(this.fragment.getStringIfAdded(R.string.manager_application));
            if (model.applyManagerList == null || model.applyManagerList.size() <= 0) {
                if (applications != null && applications.size() == 0) {
                    this.fragment.removeApplicationTab();
                }
            } else {
                // Each applicant's memberType is overwritten with ApplyManager before it joins the
                // group, which changes the response objects themselves.
                for (int i = 0; i < model.applyManagerList.size(); i++) {
                    model.applyManagerList.get(i).memberType = CircleMemberType.ApplyManager.value;
                }
                if (applications == null) {
                    applications = new ArrayList();
                }
                applications.addAll(model.applyManagerList);
                if (applications.size() > 0) {
                    this.fragment.groupedMembers.put(this.fragment.getStringIfAdded(R.string.manager_application), applications);
                    if (!this.fragment.groupNames.contains(this.fragment.getStringIfAdded(R.string.manager_application))) {
                        this.fragment.groupNames.add(this.fragment.getStringIfAdded(R.string.manager_application));
                    }
                } else {
                    this.fragment.removeApplicationTab();
                }
            }
            // Ordinary members follow the same rule as the groups above: append when the page has
            // some, drop the tab when the stored list is empty.
            List members = this.fragment.groupedMembers.get(this.fragment.getStringIfAdded(R.string.circle_member2));
            if (model.normalMemberList == null || model.normalMemberList.size() <= 0) {
                if (members != null && members.size() == 0) {
                    this.fragment.removeMemberTab();
                }
            } else {
                if (members == null) {
                    members = new ArrayList();
                }
                members.addAll(model.normalMemberList);
                if (members.size() > 0) {
                    this.fragment.groupedMembers.put(this.fragment.getStringIfAdded(R.string.circle_member2), members);
                    if (!this.fragment.groupNames.contains(this.fragment.getStringIfAdded(R.string.circle_member2))) {
                        this.fragment.groupNames.add(this.fragment.getStringIfAdded(R.string.circle_member2));
                    }
                } else {
                    this.fragment.removeMemberTab();
                }
            }
            // The total is read from the adapter after all three groups are updated, so it counts
            // the merged data.
            this.fragment.setTotalCount(this.fragment.getExpandableAdapter().getTotalCount());
            this.fragment.getExpandableAdapter().notifyDataSetChanged();
            // The page string must be numeric; a missing or non-numeric value makes
            // Integer.valueOf throw. For example, page "3" sets current page 3.
            this.fragment.setCurrentPage(Integer.valueOf(getMapRequstObj(requstObj).get(CircleConstants.getPageKey())).intValue());
            this.fragment.refreshMemberTabs();
            this.fragment.updateMemberCount(model.applyJoinCount);
        }
    }

    /**
     * A failure only ends the loading state. The groups keep whatever earlier pages loaded.
     */
    public void handleFailure(CircleMemberGroupsModel response, Object requstObj) {
        this.fragment.onLoadFinished();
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
