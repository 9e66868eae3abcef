/*
 * Notifies the group member adapter on the UI thread after member aliases have been filled in.
 */
package net.velrevo.yoyoapp.module.friend.activity;

class GroupChatNotifyRunnable implements Runnable {
	final GroupChatFriendAliasThread aliasThread;
	GroupChatNotifyRunnable(GroupChatFriendAliasThread thread) {
		this.aliasThread = thread;
	}

	@Override
	public void run() {
		this.aliasThread.membersHandler.activity.adapter.notifyDataSetChanged();
	}
}
