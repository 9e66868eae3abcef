package net.velrevo.yoyoapp.module.friend.activity;

import java.util.ArrayList;

import net.velrevo.yoyoapp.common.db.ChatRoomDbUtils;
import net.velrevo.yoyoapp.module.friend.been.UserItem;

/**
 * Reads the room's members from the database off the UI thread; on the UI thread they become the
 * candidates for the new owner, without the current user.
 */
class RoomOwnerLoader extends Thread {

	final AppointChatRoomManagerActivity activity;

	RoomOwnerLoader(AppointChatRoomManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final ArrayList<UserItem> members = ChatRoomDbUtils.queryRoomMembers(activity.roomId);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.userList = members;
				activity.removeCurrentUserFromList();
			}
		});
	}
}
