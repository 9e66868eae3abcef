/*
 * Handles clicks on one room's action label in RoomAdapter. It reads the adapter's limitMode at
 * click time, not when the listener was created, and passes the bound room to the matching
 * listener method. Modes other than 0, 1 or 2 do nothing, and so does a null listener.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import android.view.View;

import net.velrevo.yoyoapp.module.friend.been.ChatRoomItem;

class ChatRoomMenuClickListener implements View.OnClickListener {

	final RoomAdapter adapter;
	private final ChatRoomItem room;

	ChatRoomMenuClickListener(RoomAdapter adapter, ChatRoomItem room) {
		this.adapter = adapter;
		this.room = room;
	}

	@Override
	public void onClick(View v) {
		switch (adapter.limitMode) {
		case 0:
			if (adapter.listener != null)
				adapter.listener.onOverLimitClick(room);
			break;
		case 1:
			if (adapter.listener != null)
				adapter.listener.onLiftLimit(room);
			break;
		case 2:
			if (adapter.listener != null) {
				adapter.listener.onExit(room);
			}
			break;
		}
	}
}
