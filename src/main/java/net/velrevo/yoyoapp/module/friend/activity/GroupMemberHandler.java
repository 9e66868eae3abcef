/*
 * Stores a room's member list and member count on the chat activity, starts the alias fill on a
 * background thread, and passes the members to the adapter.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import java.util.ArrayList;

import net.velrevo.yoyoapp.module.friend.been.ChatMemberItem;
import net.velrevo.yoyoapp.module.friend.been.ChatRoomMemberHanlder;
import net.velrevo.yoyoapp.module.friend.been.ChatRoomMemberResponse;

class GroupMemberHandler extends ChatRoomMemberHanlder {
	final GroupChatActivity activity;

	GroupMemberHandler(GroupChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ChatRoomMemberResponse t, Object userData) {
		super.onSuccess(t, userData);
		ArrayList<ChatMemberItem> members = t.getData();
		if (members != null && members.size() > 0) {
			activity.members = members;
			activity.roomMemberCount = members.size();

			GroupChatFriendAliasThread groupChatFriendAliasThread = new GroupChatFriendAliasThread(this);
			groupChatFriendAliasThread.start();
		}
		// This also runs for an empty or null list, in which case the adapter gets whatever member
		// list the activity already held.
		activity.adapter.setChatMembers(activity.members);
	}
}
