/*
 * Handles user-list responses for the online people activity, telling two kinds of request apart
 * by the token map. A "forbiddenUserId" key marks a blacklist request; its success removes the
 * selected user, runs the contact follow-up, broadcasts a contact-count change and starts
 * BlacklistRefreshThread. Any other success is a page of users: it is merged into the search
 * adapter while searching (if that adapter exists) or into the main adapter, then saved on
 * UserInsertThread. Failures roll back the page index.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.module.friend.adapter.ContactUserListAdapter;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.friend.been.UserListResponse;
import net.velrevo.yoyoapp.module.friend.been.UserListResponseHandler;
import net.velrevo.yoyoapp.module.friend.utils.ContactActionUtil;
import net.velrevo.yoyoapp.util.BroadcastActions;

class OnlinePeopleResponseHandler extends UserListResponseHandler {

	final OnlinePeopleActivity activity;
	
	OnlinePeopleResponseHandler(OnlinePeopleActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onFailure(UserListResponse result, Object token) {
		// A blacklist failure only hides the hint; a page failure ends the refresh, undoes the
		// page step and updates the empty view.
		if(((HashMap<String, String>) token).containsKey("forbiddenUserId")){
			LoadingHint.hideHint();
		}else{
			setCancelToast(false);
			activity.refreshListView.onRefreshComplete();
			rollbackPageIndex();
			activity.updateEmptyView(activity.contactAdapter);
		}
	}
	
	private void rollbackPageIndex() {
		// Searching pages with loadCount and browsing pages with page; the guard keeps each from
		// dropping below 1.
		if(activity.searching && activity.loadCount > 1){
			activity.loadCount--;
		}else if(!activity.searching && activity.page > 1){
			activity.page--;
		}
	}

	@Override
	public void onSuccess(UserListResponse result, Object token) {
		// The base handler runs first, before the token is checked.
		super.onSuccess(result, token);
		@SuppressWarnings("unchecked")
		HashMap<String, String> map = (HashMap<String, String>) token;
		if(map.containsKey("forbiddenUserId")){
			LoadingHint.hideHint();
			List<UserItem> userList = activity.contactAdapter.getUsers();
			if(userList != null){
				userList.remove(activity.selectedUser);
			}
			activity.contactAdapter.notifyDataSetChanged();
			ContactActionUtil.doAfterBalckSuccess(activity.selectedUser.getUsername());
			activity.sendBroadcast(new Intent(BroadcastActions.getContactNumsChangeAction()));//刷新联系人列表
			new BlacklistRefreshThread(this).start();
			return;
		}
		activity.refreshListView.onRefreshComplete();
		setCancelToast(false);
		if(result == null)
		{
			return;
		}
		if(result.getCode() != 1)
		{
			return;
		}
		setCancelToast(true);
		int currentPage = 0;
		try {
			// A missing or non-numeric page entry leaves currentPage at 0, so the old list is kept
			// and the new page is appended.
			currentPage = Integer.valueOf(map.get(net.velrevo.yoyoapp.module.circle.CircleConstants.getPageKey()));
		} catch (Exception e) {
		}
		ContactUserListAdapter targetAdapter = activity.searching
				&& activity.backupAdapter != null ? activity.backupAdapter
				: activity.contactAdapter;
		if (targetAdapter != null) {
			List<UserItem> origins = targetAdapter.getUsers();
			if (origins == null) {
				origins = new ArrayList<UserItem>();
			}
			if (currentPage == 1) {
				origins.clear();
			}
			ArrayList<UserItem> users = result.getData();
			// An empty page undoes the page step, so the next pull asks for the same page again.
			if (users == null || users.size() == 0) {
				rollbackPageIndex();
			} else {
				long lastTime = users.get(users.size() - 1).getBigintTime();
				if (!activity.searching) {
					// Only browsing moves the time cursor; search results leave it alone.
					activity.lastTime = lastTime;
				}
				origins.addAll(users);
				new UserInsertThread(this, users).start();
			}
			targetAdapter.setUsers(origins);
			activity.updateHeaderPadding();
			activity.updateEmptyView(activity.contactAdapter);
		}
	}
}
