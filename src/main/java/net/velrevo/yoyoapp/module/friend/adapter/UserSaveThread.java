/*
 * Background thread that inserts the user into the local user store. After the insert, it notifies
 * ChatActivityEnterclose to refresh that username's avatar, passing null for the other two
 * arguments.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import net.velrevo.yoyoapp.common.db.UserDbUtils;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.friend.utils.ChatActivityEnterclose;

class UserSaveThread extends Thread {

	final UserInfoCallback handler;
	private final UserItem user;

	UserSaveThread(UserInfoCallback handler, UserItem user) {
		this.handler = handler;
		this.user = user;
	}

	@Override
	public void run() {
		UserDbUtils.insert(user);
		ChatActivityEnterclose.notifyRefreshPersonalAvatar(
				user.getUsername(), null, null);
	}
}
