/*
 * Handles friend-list responses for a contact fragment. Either outcome ends the pull refresh.
 * Success replaces the fragment's users with the returned data and shows them. When the request
 * carried a tag, the list is also handed to ContactFriendSaveThread for storage.
 */
package net.velrevo.yoyoapp.module.friend.fragment;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.friend.been.UserListResponse;
import net.velrevo.yoyoapp.module.friend.been.UserListResponseHandler;

class FriendListHandler extends UserListResponseHandler {
    FriendListHandler(ContactBaseFragment contactBaseFragment) {
        this.contactFragment = contactBaseFragment;
    }

    private void saveFriends(List<UserItem> users) {
        new ContactFriendSaveThread(this, users).start();
    }

    @Override
    public void onFailure(UserListResponse result, Object tag) {
        contactFragment.refreshListView.onRefreshComplete();
    }

    @Override
    public void onSuccess(UserListResponse result, Object tag) {
        super.onSuccess(result, tag);
        contactFragment.refreshListView.onRefreshComplete();
        if (result != null) {
            ArrayList<UserItem> data = result.getData();
            // The list is cleared even when data is null, so an empty response empties the shown
            // list.
            contactFragment.users.clear();
            if (data != null)
                contactFragment.users.addAll(data);
            contactFragment.adapter.onListLoaded(contactFragment.users);
            // A null tag skips saving. Otherwise checkedUsers is refilled with the same items and
            // passed to the save thread.
            if (tag != null) {
                // 插入好友关系到数据库
                contactFragment.checkedUsers.clear();
                contactFragment.checkedUsers.addAll(contactFragment.users);
                saveFriends(contactFragment.checkedUsers);
            }
        }
    }

    final ContactBaseFragment contactFragment;
}
