/*
 * Collects invited users for ManagePrivateCircleMemberFragment: each non-null reply appends its
 * data to invitedUsers, and failures are ignored.
 */
package net.velrevo.yoyoapp.module.manager;

import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.bean.InviteUserModelList;

class MemberListHandler extends ResponeHandler<InviteUserModelList> {

    final ManagePrivateCircleMemberFragment owner;

    MemberListHandler(ManagePrivateCircleMemberFragment owner) {
        this.owner = owner;
    }

    @Override
    protected boolean isCancelToast() {
        return true;
    }

    public void onMembersLoaded(InviteUserModelList data, Object ext) {
        if (data != null) {
            // Appends without clearing, so repeating a load adds the same users again unless
            // invitedUsers is emptied before the request.
            owner.invitedUsers.addAll(data.getData());
        }
    }

    @Override
    public void onSuccess(InviteUserModelList data, Object ext) {
        onMembersLoaded(data, ext);
    }

    public void onMembersFailed(InviteUserModelList data, Object ext) {
    }

    @Override
    public void onFailure(InviteUserModelList data, Object ext) {
        onMembersFailed(data, ext);
    }
}
