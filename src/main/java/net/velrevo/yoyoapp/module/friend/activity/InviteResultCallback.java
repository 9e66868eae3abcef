/*
 * Handles the user lookup made when inviting someone from the members screen. On success it builds
 * the activity's selectedUsers from the current user, then the fetched user, then the members
 * given at construction, and asks the activity to create a chat room. A failure or a null user
 * only hides the loading hint.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import java.util.ArrayList;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;

class InviteResultCallback extends ResponeHandler<UserItem> {

    final ChatMembersActivity activity;

    private final ArrayList currentMembers;

    InviteResultCallback(final ChatMembersActivity activity, final ArrayList members) {
        this.activity = activity;
        currentMembers = members;
    }

    public void onCurrentMembersLoaded(UserItem item, Object requestObj) {
        if (item == null) {
            LoadingHint.hideHint();
        } else {
            if (activity.selectedUsers == null) {
                activity.selectedUsers = new ArrayList<>();
            }
            // The list is cleared even when it was just created, so a retry never carries users
            // over from an earlier attempt. Nothing removes duplicates if currentMembers already
            // holds either user.
            activity.selectedUsers.clear();
            activity.selectedUsers.add(XmppUtils.getCurrentUser());
            activity.selectedUsers.add(item);
            activity.selectedUsers.addAll(currentMembers);
            activity.createChatRoom();
        }
    }

    public void onUserInfoFailed(UserItem t, Object requestObj) {
        LoadingHint.hideHint();
    }

    @Override
    public void onFailure(UserItem response, Object requestObj) {
        onUserInfoFailed(response, requestObj);
    }

    @Override
    public void onSuccess(UserItem response, Object requestObj) {
        onCurrentMembersLoaded(response, requestObj);
    }

}
