/*
 * Checks on a background thread whether the recent chat's room is limited or banned. When a room
 * record is found, it applies the input restriction on the UI thread. With no recent chat or no
 * record, nothing changes.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.common.db.ChatRoomDbUtils;
import net.velrevo.yoyoapp.module.friend.been.ChatRoomItem;

class RoomInfoLoader extends Thread {
	final GroupChatActivity activity;
	RoomInfoLoader(GroupChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.recentChat != null) {
			ChatRoomItem roomItem = ChatRoomDbUtils.isLimitedOrBaned(activity.recentChat
					.getRoomId());
			if (roomItem != null) {
				GroupChatLimitRunnable limitRunnable = new GroupChatLimitRunnable(this,
						roomItem);
				activity.runOnUiThread(limitRunnable);
			}
		}
	}
}
