/*
 * Reads the room's show-nickname setting from the local settings store off the UI thread, then
 * posts it to the UI thread for the chat adapter.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.common.db.ChatSettingsDb;

class RoomSyncTask extends Thread {
	final GroupChatActivity activity;

	RoomSyncTask(GroupChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		boolean showNickName = ChatSettingsDb
				.queryShowNickName(this.activity.roomId);
		this.activity.runOnUiThread(new GroupChatNickNameRunnable(this,
				showNickName));
	}
}
