/*
 * Receives the user list for the organization picker. Either outcome ends the pull refresh. A
 * non-null success result is passed with its cache flag to the fragment's fillUsers, together with
 * the fragment's adapter.
 */
package net.velrevo.yoyoapp.module.friend.fragment;

import java.util.List;

import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.friend.been.UserListResponse;
import net.velrevo.yoyoapp.module.friend.been.UserListResponseHandler;

class OrganizationFriendsHandler extends UserListResponseHandler {
    final ChooseOrganizationFragment organizationFragment;

    OrganizationFriendsHandler(ChooseOrganizationFragment chooseOrganizationFragment) {
        organizationFragment = chooseOrganizationFragment;
    }

    @Override
    public void onFailure(UserListResponse result, Object tag) {
        organizationFragment.refreshListView.onRefreshComplete();
    }

    @Override
    public void onSuccess(UserListResponse result, Object tag) {
        super.onSuccess(result, tag);
        organizationFragment.refreshListView.onRefreshComplete();
        if (result != null) {
            List<UserItem> data = result.getData();
            // The flag comes from the base handler's isCacheData on the request tag and tells
            // fillUsers whether the data came from the cache.
            boolean isCacheData = isCacheData(tag);
            organizationFragment.fillUsers(data, organizationFragment.adapter, isCacheData);
        }
    }
}
