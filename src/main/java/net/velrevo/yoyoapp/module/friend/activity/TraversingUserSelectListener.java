/*
 * Sends an add-friend request for the user behind a tapped friend button on the traversing screen.
 * Only the username is passed on, and a null user info is ignored.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;

import net.velrevo.yoyoapp.module.friend.been.TraversingUserInfo;
import net.velrevo.yoyoapp.ui.traversing.FriendButtonListener;

class TraversingUserSelectListener implements FriendButtonListener {
    final AddFriendByTraversingActivity activity;

    TraversingUserSelectListener(AddFriendByTraversingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFriendButtonClick(View view, TraversingUserInfo info) {
        if (info != null) {
            this.activity.sendAddFriendRequest(info.getUsername());
        }

    }
}
