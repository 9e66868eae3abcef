/*
 * Handles paged user lists for the choose-user fragment, and both outcomes end the pull refresh.
 * On success, users not hidden by shouldHide are collected into a new list and given to the
 * listener; an empty or missing page reports null.
 */
package net.velrevo.yoyoapp.module.friend.fragment;

import java.util.ArrayList;

import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.friend.been.UserListResponse;
import net.velrevo.yoyoapp.module.friend.been.UserListResponseHandler;

class UserListHandler extends UserListResponseHandler {
    final ChooseUserFragment chooseUserFragment;

    UserListHandler(ChooseUserFragment chooseUserFragment) {
        this.chooseUserFragment = chooseUserFragment;
    }

    @Override
    public void onFailure(UserListResponse result, Object tag) {
        chooseUserFragment.pullListView.onRefreshComplete();
        // On failure the page index steps back, never below zero, so the same page can be
        // requested again. For example, index 2 becomes 1 and index 0 stays 0.
        if (chooseUserFragment.pageIndex > 0)
            chooseUserFragment.pageIndex--;
    }

    @Override
    public void onSuccess(UserListResponse result, Object tag) {
        super.onSuccess(result, tag);
        chooseUserFragment.pullListView.onRefreshComplete();
        ArrayList<UserItem> users = result.getData();
        if (users != null && users.size() != 0) {
            chooseUserFragment.users = new ArrayList<UserItem>();
            for (UserItem user : users) {
                if (!chooseUserFragment.shouldHide(user)) {
                    chooseUserFragment.users.add(user);
                }

            }
            chooseUserFragment.listener.onListLoaded(chooseUserFragment.users);
            // Clearing the response's list leaves the new filtered list as it is, because that
            // list holds its own references.
            users.clear();
        } else
            chooseUserFragment.listener.onListLoaded(null);
    }
}
