/*
 * On a background thread, copies each friend's alias from the local friend table onto group
 * members with the same username. It then refreshes the member adapter on the UI thread.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.common.db.FriendDb;
import net.velrevo.yoyoapp.module.friend.been.ChatMemberItem;
import net.velrevo.yoyoapp.module.friend.been.FriendItem;

class GroupChatFriendAliasThread extends Thread {

	final GroupMemberHandler membersHandler;

	GroupChatFriendAliasThread(GroupMemberHandler activity) {
		this.membersHandler = activity;
	}

	@Override
	public void run() {
		// Any exception in this pass is swallowed, and the UI refresh is then skipped.
		try {
			List<FriendItem> fList = new ArrayList<FriendItem>();
			FriendDb.selectAllFriends(fList);
			for (FriendItem friendItem : fList) {
				for (int j = 0; j < this.membersHandler.activity.members.size(); j++) {
					ChatMemberItem chatMemberItem = this.membersHandler.activity.members
							.get(j);
					// Every friend is compared with every member, so the cost grows with friends
					// times members.
					if (friendItem != null
							&& friendItem.getUserName().equals(chatMemberItem.getUsername())) {
						chatMemberItem.setAlias(friendItem.alias);
					}
				}
			}
			this.membersHandler.activity.runOnUiThread(new GroupChatNotifyRunnable(this));
		} catch (Exception e) {
		}
	}
}
