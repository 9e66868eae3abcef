package net.velrevo.yoyoapp.module.friend.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import net.velrevo.yoyoapp.module.friend.utils.ContactActionUtil;
import net.velrevo.yoyoapp.util.BroadcastActions;

class MembersReceiver extends BroadcastReceiver {
	final ChatMembersActivity activity;

	 MembersReceiver(ChatMembersActivity paramChatMembersActivity) {
		this.activity = paramChatMembersActivity;
	}

	 public void onReceive(Context paramContext, Intent paramIntent) {
		String str = paramIntent.getAction();
		if (BroadcastActions.getKickOutChatRoomAction().equals(str)) {
			String strKey = paramIntent.getStringExtra(BroadcastActions.roomIdKey);
			// Closes only when the kick names this room. Kicks from other rooms are ignored.
			if ((strKey != null) && (strKey.equals(this.activity.chatId))) {
				this.activity.finish();
			}
		} else if (BroadcastActions.getBlacklistedChangeAction().equals(str)) {
			this.activity.refreshMembers();
		} else if (BroadcastActions.modifyRoomNameAction.equals(str)) {
			String roomNameKey = paramIntent.getStringExtra(BroadcastActions.roomNameKey);
			 // Empty or missing names are ignored, so the title is never blanked.
			 if (!TextUtils.isEmpty(roomNameKey)) {
				this.activity.roomName = roomNameKey;
				this.activity.titlebar.setTitle((CharSequence) roomNameKey);
				this.activity.membersAdapter.setRoomName(roomNameKey);
			}
		} else if (BroadcastActions.chatRoomMemberChangeAction.equals(str)) {
			// The room id is read from an extra keyed by the action string itself, not by
			// roomIdKey.
			String roomId = paramIntent.getStringExtra(BroadcastActions.chatRoomMemberChangeAction);
			if ((roomId != null) && (roomId.equals(this.activity.chatId))) {
				// Reloads members only for this room.
				ContactActionUtil.getRoomMembers(roomId, this.activity.memberHandler);
			}
		}
	}
}
