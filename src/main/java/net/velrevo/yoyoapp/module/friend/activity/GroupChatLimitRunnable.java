/*
 * On the UI thread, disables group-chat input when the room is banned or limited and shows the
 * reason as the input hint. Otherwise it re-enables input.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.friend.been.ChatRoomItem;

class GroupChatLimitRunnable implements Runnable {
	final RoomInfoLoader checkThread;
	private final ChatRoomItem room;

	GroupChatLimitRunnable(RoomInfoLoader thread, ChatRoomItem item) {
		this.checkThread = thread;
		this.room = item;
	}

	@Override
	public void run() {
		boolean isLimitBoolean = false;
		if (this.room.isBan() || this.room.isLimited()) {
			isLimitBoolean = true;
		}
		if (isLimitBoolean) {
			// Limited takes precedence: a room that is both limited and banned shows the limited
			// text.
			String showString = this.room.isLimited() ? this.checkThread.activity
					.getString(R.string.room_isLimited)
					: this.checkThread.activity.getString(R.string.banning);
			this.checkThread.activity.popupView.setHint(showString);
		}

		this.checkThread.activity.popupView.setInputDisabled(isLimitBoolean);
	}
}
