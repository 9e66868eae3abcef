/*
 * Handles responses to user info requests for FriendChatAdapter. On success it caches the user by
 * username and refreshes the list. In a one-to-one chat with a request object present, it also
 * saves the user on a UserSaveThread. On failure it removes the request's userId from
 * requestedUsers.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.friend.been.UserItem;

class UserInfoCallback extends ResponeHandler<UserItem> {

	final FriendChatAdapter adapter;

	UserInfoCallback(FriendChatAdapter adapter) {
		this.adapter = adapter;
	}

	public void onUserInfo(UserItem user, Object orgObj) {
		if (user != null) {
			if (!adapter.isGroupChat && orgObj != null) {
				new UserSaveThread(this, user).start();
			}

			if (adapter.userCache != null && user.getUsername() != null) {
				adapter.userCache.put(user.getUsername(), user);
			}

			adapter.notifyDataSetChanged();
		}
	}

	public void onUserRemoved(UserItem user, Object orgObj) {
		// Uses the userId from the original request parameters, not from the response user.
		String reqUserId = super.getMapRequstObj(orgObj).get("userId");
		if (adapter.requestedUsers.contains(reqUserId)) {
			adapter.requestedUsers.remove(reqUserId);
		}
	}

	@Override
	public void onFailure(UserItem response, Object orgObj) {
		onUserRemoved(response, orgObj);
	}

	@Override
	public void onSuccess(UserItem response, Object orgObj) {
		onUserInfo(response, orgObj);
	}
}
