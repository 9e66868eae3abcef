/*
 * Copies a fetched user's profile onto a UserItem that the contact fragment already holds, writes
 * the alias into the friend store and redraws the list. Failures do nothing.
 */
package net.velrevo.yoyoapp.module.friend.fragment;

import net.velrevo.yoyoapp.common.db.FriendDb;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.friend.been.UserItem;

class PersonalInfoCallback extends ResponeHandler<UserItem> {
    private final UserItem userItem;
    private final String userName;
    private final String alias;

    PersonalInfoCallback(ContactBaseFragment contactBaseFragment, UserItem userItem, String userName, String alias) {
        this.contactFragment = contactBaseFragment;
        this.userItem = userItem;
        this.userName = userName;
        this.alias = alias;
    }


    public void handleFailure(UserItem result, Object tag) {
    }

    public void updateUserInfo(UserItem result, Object tag) {
        // Nothing changes when either the target item or the response is missing.
        if (userItem == null || result == null)
            return;
        userItem.setUsername(result.getUsername());
        userItem.setGender(result.getGender());
        userItem.setNickname(result.getNickname());
        userItem.setPortraitUrl(result.getPortraitUrl());
        // The stored update is keyed by the userName given at construction, not by the username
        // just copied from the response.
        FriendDb.updateByKey(userName, "userName", alias);
        contactFragment.adapter.notifyDataSetChanged();
    }

    final ContactBaseFragment contactFragment;

    @Override
    public void onFailure(UserItem result, Object tag) {
        handleFailure(result, tag);
    }

    @Override
    public void onSuccess(UserItem result, Object tag) {
        updateUserInfo(result, tag);
    }
}
