/*
 * Collects paged user-search results for the find-friend screen into one list and binds it to the
 * adapter, creating the adapter on the first success. Page 1 replaces the list; later pages append
 * to it.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import java.util.ArrayList;

import net.velrevo.yoyoapp.module.friend.adapter.UserListAdapter;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.friend.been.UserListResponse;
import net.velrevo.yoyoapp.module.friend.been.UserListResponseHandler;

class FindFriendListHandler extends UserListResponseHandler {
	final FindFriendActivity activity;
	private ArrayList<UserItem> users;

	FindFriendListHandler(FindFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(UserListResponse response, Object userData) {
		if (this.activity.searchBar.refreshListView != null)
			this.activity.searchBar.refreshListView.onRefreshComplete();
		// On failure the page index steps back so the next pull-up asks for the same page again.
		// For example, a failed page 3 returns the index to 2, and page 1 is never lowered.
		if (this.activity.pageIndex > 1) {
			this.activity.pageIndex = (-1 + this.activity.pageIndex);
		}
	}

	@Override
	public void onSuccess(UserListResponse response, Object userData) {
		super.onSuccess(response, userData);

		if (this.users == null) {
			this.users = new ArrayList<UserItem>();
		}
		if (this.activity.pageIndex == 1) {
			this.users.clear();
		}
		if (this.activity.searchBar.refreshListView != null) {
			this.activity.searchBar.refreshListView.onRefreshComplete();
		}

		if (response != null) {
			ArrayList<UserItem> data = response.getData();
			if (data != null) {
				this.users.addAll(data);
			}
		}

		// The adapter is kept on the activity. Once created, it is reused and only receives the
		// updated list.
		if (this.activity.adapter == null) {
			this.activity.adapter = new UserListAdapter();
			this.activity.searchBar.setAdapter(this.activity.adapter);
		}
		this.activity.adapter.setUsers(this.users);
	}
};
