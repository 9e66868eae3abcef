/*
 * Handles the user-info response for SingleChatActivity. On success with a non-null item, it
 * starts ChatUserInsertThread with that item and uses the nickname for the activity's nickName and
 * its title bar. Failures do nothing.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.friend.been.UserItem;

class ChatUserInfoHandler extends ResponeHandler<UserItem> {
    final SingleChatActivity activity;

    ChatUserInfoHandler(SingleChatActivity singleChatActivity) {
        activity = singleChatActivity;
    }

    public void handleUserInfo(UserItem userItem, Object obj) {
        if (userItem != null) {
            (new ChatUserInsertThread(this, userItem)).start();
            String nickname = userItem.getNickname();
            // A null nickname keeps the earlier title and nickName.
            if (nickname != null) {
                activity.nickName = nickname;
                activity.titlebar.setTitle(activity.nickName);
            }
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
