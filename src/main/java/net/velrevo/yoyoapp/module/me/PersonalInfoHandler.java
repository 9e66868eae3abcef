/*
 * Receives the current user's personal info. For a non-null item on success, it stores the item as
 * the current user, refreshes the fragment's user info, then inserts the item into the user
 * database on a separate thread. Failures do nothing.
 */
package net.velrevo.yoyoapp.module.me;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;

class PersonalInfoHandler extends ResponeHandler<UserItem> {
    final NoticeActionHandler callback;

    PersonalInfoHandler(NoticeActionHandler callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(UserItem response, Object tag) {
        onUserInfo(response, tag);
    }

    @Override
    public void onFailure(UserItem response, Object tag) {
        onUserInfoFailure(response, tag);
    }

    public void onUserInfo(UserItem item, Object tag) {
        if (item != null) {
            XmppUtils.setCurrentUser(item);
            callback.fragment.refreshUserInfo();

            new UserInsertThread(this, item).start();
        }
    }

    public void onUserInfoFailure(UserItem item, Object tag) {
    }
}
