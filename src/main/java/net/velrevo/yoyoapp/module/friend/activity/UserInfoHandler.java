/*
 * Stores the fetched user as SeeConnectionsResultActivity's otherUser, passes the portrait URL to
 * the adapter when there is one, refreshes the avatars, and shows the friend hint when isFriend is
 * set. Failures change nothing.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.friend.been.UserItem;

class UserInfoHandler extends ResponeHandler<UserItem> {
    final SeeConnectionsResultActivity activity;

    UserInfoHandler(SeeConnectionsResultActivity seeConnectionsResultActivity) {
        activity = seeConnectionsResultActivity;
    }

    public void handleUserInfo(UserItem userItem, Object obj) {
        // Assigned even when null, which replaces any earlier user.
        activity.otherUser = userItem;
        if (activity.adapter != null) {
            String portraitUrl;
            // A null user gives an empty label, so setLabel still runs.
            if (activity.otherUser == null) {
                portraitUrl = "";
            } else {
                portraitUrl = activity.otherUser.getPortraitUrl();
            }
            activity.adapter.setLabel(portraitUrl);
        }
        activity.refreshAvatars();
        if (activity.isFriend) {
            activity.showFriendHint();
        }
    }

    public void handleUserInfoFailure(UserItem userItem, Object obj) {
    }

    @Override
    public void onFailure(UserItem response, Object obj) {
        this.handleUserInfoFailure(response, obj);

    }

    @Override
    public void onSuccess(UserItem response, Object obj) {
        this.handleUserInfo(response, obj);
    }

}
