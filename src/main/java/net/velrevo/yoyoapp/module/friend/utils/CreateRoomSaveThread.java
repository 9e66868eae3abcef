/*
 * Saves a successful create or invite reply to the local room tables off the UI thread, then
 * reports success through CreateRoomUtil.startRunnable. When isCreateRoom is false it only updates
 * the stored member count of the existing room; for a new room it copies the server's room id and
 * name into CreateRoomUtil, inserts the room, and stores either the local member list led by the
 * current user or the portrait data the server sent. Each database step swallows its own
 * exceptions, so success is reported even when saving fails.
 */
package net.velrevo.yoyoapp.module.friend.utils;

import java.util.ArrayList;

import net.velrevo.yoyoapp.common.db.ChatRoomDbUtils;
import net.velrevo.yoyoapp.module.friend.been.ChatRoomItem;
import net.velrevo.yoyoapp.module.friend.been.MucMessageProcessResponse;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;

class CreateRoomSaveThread extends Thread {
	final CreateRoomResponseHandler handler;
	private final MucMessageProcessResponse response;
	private final int memberSize;

	CreateRoomSaveThread(CreateRoomResponseHandler handler, MucMessageProcessResponse response, int memberSize) {
		this.handler = handler;
		this.response = response;
		this.memberSize = memberSize;
	}

	@Override
	public void run() {
		if (!handler.createRoomUtil.isCreateRoom) {
			if (response.getRoomName() == null)
				response.setRoomName(handler.createRoomUtil.roomName);
			ChatRoomDbUtils.update(handler.createRoomUtil.roomId, "roomMemberCount", memberSize);
		} else {
			handler.createRoomUtil.roomId = response.getRoomId();
			handler.createRoomUtil.roomName = response.getRoomName();
			try {
				ChatRoomItem chatRoomItem = new ChatRoomItem();
				chatRoomItem.setRoomId(handler.createRoomUtil.roomId);
				chatRoomItem.setNickName(handler.createRoomUtil.roomName);
				chatRoomItem.setRoomMemberCount(memberSize);
				ChatRoomDbUtils.insertChatRoom(chatRoomItem);
			} catch (Exception e) {
			}
			try {
				if (response.getMemberPortraitUrl() == null) {
					ArrayList<UserItem> members = new ArrayList<UserItem>();
					members.add(XmppUtils.getCurrentUser());
					members.addAll(handler.createRoomUtil.members);
					ChatRoomDbUtils.insertRoomMembers(handler.createRoomUtil.roomId, members);
				} else {
					ChatRoomDbUtils.updateRoomMembers(handler.createRoomUtil.roomId, response.getMemberPortraitUrl());
					ChatRoomUtil.notifyUpdateRoomAvatar(handler.createRoomUtil.roomId);
				}
			} catch (Exception e) {
			}
		}
		try {
			ChatRoomUtil.doAterSelfRoomDoing(response, null, XmppUtils.getCurrentUserName(), null);
		} catch (Exception e) {
		}
		handler.createRoomUtil.startRunnable(true, false);
	}
}
