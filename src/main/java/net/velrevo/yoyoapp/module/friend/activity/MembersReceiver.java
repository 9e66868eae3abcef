/*
 * Keeps the chat members screen in step with four broadcasts: being kicked from a room, blacklist
 * changes, room renames and membership changes. Room-specific actions are applied only when the
 * room id matches the activity's chatId.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import net.velrevo.yoyoapp.module.friend.utils.ContactActionUtil;
import net.velrevo.yoyoapp.util.BroadcastActions;

class MembersReceiver extends BroadcastReceiver {
	final ChatMembersActivity activity;

	 MembersReceiver(ChatMembersActivity activity) {
		this.activity = activity;
	}

	 public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (BroadcastActions.getKickOutChatRoomAction().equals(action)) {
			String kickedRoomId = intent.getStringExtra(BroadcastActions.roomIdKey);
			// A null or different room id leaves the screen open.
			if ((kickedRoomId != null) && (kickedRoomId.equals(this.activity.chatId))) {
				this.activity.finish();
			}
		} else if (BroadcastActions.getBlacklistedChangeAction().equals(action)) {
			this.activity.refreshMembers();
		} else if (BroadcastActions.modifyRoomNameAction.equals(action)) {
			String newRoomName = intent.getStringExtra(BroadcastActions.roomNameKey);
			 // Null or empty names are ignored, so the title, field and adapter keep the old name.
			 if (!TextUtils.isEmpty(newRoomName)) {
				this.activity.roomName = newRoomName;
				this.activity.titlebar.setTitle(newRoomName);
				this.activity.membersAdapter.setRoomName(newRoomName);
			}
		} else if (BroadcastActions.chatRoomMemberChangeAction.equals(action)) {
			// The room id is read from an extra keyed by the action string itself.
			String roomId = intent.getStringExtra(BroadcastActions.chatRoomMemberChangeAction);
			if ((roomId != null) && (roomId.equals(this.activity.chatId))) {
				// Members are fetched again, and the result goes to the activity's member handler.
				ContactActionUtil.getRoomMembers(roomId, this.activity.memberHandler);
			}
		}
	}
}
