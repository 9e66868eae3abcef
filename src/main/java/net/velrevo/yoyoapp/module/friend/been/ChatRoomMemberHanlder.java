/*
 * Handles a room-member response by writing the members into the local database on a background
 * thread. It reads the room id from the request map and stops on a null request, a missing map or
 * cached data. It then stores the members, their aliases, the member count and a requested mark
 * for the room. Subclasses can return an Activity from getChatMemberActivity to get an avatar
 * refresh on the UI thread when the count changes, and can override insertDbSuccess to act after
 * storage.
 */
package net.velrevo.yoyoapp.module.friend.been;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.common.db.ChatRoomDbUtils;
import net.velrevo.yoyoapp.common.db.UserDbUtils;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.friend.utils.ChatRoomUtil;

/**
 * 用于获取聊天室成员信息，并存入数据库
 */
public class ChatRoomMemberHanlder extends ResponeHandler<ChatRoomMemberResponse> {

	public ChatRoomMemberHanlder() {
		super(true);
	}

	public Activity getChatMemberActivity() {
		// Returning null disables the avatar refresh in onSuccess.
		return null;
	}

	/**
	 * Called on the background thread, including when the list is null.
	 */
	protected void insertDbSuccess(String roomId, List<ChatMemberItem> list) {

	}

	/**
	 * Failures are ignored.
	 */
	@Override
	public void onFailure(ChatRoomMemberResponse response, Object requstObj) {
	}

	@Override
	public void onSuccess(final ChatRoomMemberResponse response, Object requstObj) {
		if (requstObj == null) {
			return;
		}

		final HashMap<String, String> map = getMapRequstObj(requstObj);
		if (map == null) {
			return;
		}

		if (isCacheData(map)) {
			return;
		}

		// Database work runs on a background thread; any exception is logged.
		new Thread() {
			@Override
			public void run() {
				try {
					final String roomId = map.get("roomId");
					List<ChatMemberItem> list = response.getData();
					if (list != null) {
						// The count is read before the inserts below, so it is the old stored
						// value; for example, 8 stored against 10 received triggers the refresh.
						if (getChatMemberActivity() != null && ChatRoomDbUtils.getMemberCount(roomId) != list.size()) {
							getChatMemberActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									ChatRoomUtil.notifyUpdateRoomAvatar(roomId);
								}
							});
						}
						UserDbUtils.insertChatMembers(list);
						ChatRoomDbUtils.insertRoomMembersWithAlias(roomId, list);
						ChatRoomDbUtils.update(roomId, "roomMemberCount", list.size());
						ChatRoomDbUtils.update(roomId, "isRequsetMember", 1);
					}
					insertDbSuccess(roomId, list); // 子类可重写
				} catch (Exception ex) {
					Log.e("ChatRoomMemberHanlder", "store room members failed", ex);
				}
			}
		}.start();
	}
}
