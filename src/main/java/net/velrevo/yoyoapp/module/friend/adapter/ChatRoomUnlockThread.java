package net.velrevo.yoyoapp.module.friend.adapter;

import net.velrevo.yoyoapp.common.db.ChatRoomDbUtils;
import net.velrevo.yoyoapp.module.friend.been.ChatRoomItem;

class ChatRoomUnlockThread extends Thread {

	final RoomAdapter adapter;
	private final ChatRoomItem room;

	ChatRoomUnlockThread(RoomAdapter adapter, ChatRoomItem room) {
		this.adapter = adapter;
		this.room = room;
	}

	@Override
	public void run() {
		try {
			// Persists the unlock off the UI thread; failures are logged and not retried.
			ChatRoomDbUtils.update(room.getRoomId(), "isLimited", 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
