/*
 * Loads a single user's profile for the members screen and fills the members adapter with the
 * current user followed by that user. A null user leaves the adapter untouched, and a failure does
 * nothing.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;

class PersonalInfoCallback extends ResponeHandler<UserItem> {

    final ChatMembersActivity activity;

    PersonalInfoCallback(final ChatMembersActivity activity) {
        this.activity = activity;
    }

    public void onUserInfoLoaded(UserItem user, Object requestObj) {
        if (user == null) {
            return;
        }
        // A non-null request object causes the user to be saved to the local database on an
        // InsertUserThread. The adapter is filled either way.
        if (requestObj != null) {
            new InsertUserThread(this, user).start();
        }
        activity.membersAdapter.addUser(XmppUtils.getCurrentUser());
        activity.membersAdapter.addUser(user);
    }

    public void onUserInfoFailed(UserItem user, Object requestObj) {
    }

    @Override
    public void onFailure(UserItem response, Object requestObj) {
        onUserInfoFailed(response, requestObj);
    }

    @Override
    public void onSuccess(UserItem response, Object requestObj) {
        onUserInfoLoaded(response, requestObj);
    }
}
