/*
 * Background thread that refreshes each contact's ban flag for a ContactListAdapter. It clears the
 * adapter's banNames, passes that list to FriendDb.selectBanFriends, and sets every user's isBan
 * to 1 or 0 by whether banNames then holds its username. It then posts refreshTask to the UI
 * thread, so owner.context must be an Activity.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import android.app.Activity;

import net.velrevo.yoyoapp.common.db.FriendDb;
import net.velrevo.yoyoapp.module.friend.been.UserItem;

class BanLoadThread extends Thread {

	final ContactListAdapter owner;

	public void run() {
		try {
			// An unloaded or empty list skips the query and posts no refresh.
			if (owner.users == null || owner.users.size() == 0) {
				return;
			}
			owner.banNames.clear();
			FriendDb.selectBanFriends(owner.banNames);
			for (UserItem userItem : owner.users) {
				userItem.setIsBan(owner.banNames.contains(userItem.getUsername()) ? 1 : 0);
			}
			((Activity) owner.context).runOnUiThread(owner.refreshTask);
		} catch (Exception exception) {
		}
	}

	BanLoadThread(ContactListAdapter contactListAdapter) {
		super();
		owner = contactListAdapter;
	}
}
