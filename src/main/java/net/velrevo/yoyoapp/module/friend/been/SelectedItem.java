/*
 * A mutable record of one chosen contact, filled only through its setters. isGroupChat decides
 * whether uuid names a user or a room.
 */
package net.velrevo.yoyoapp.module.friend.been;

import java.io.Serializable;

/**
 * 已选的联系人: a friend (uuid = user id) or a room (groupChat, uuid = room id).
 */
public class SelectedItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String uuid;
	private String nickName;
	private String portraitUrl;
	/**
	 * False by default, so an item is taken as a friend until setGroupChat(true) is called.
	 */
	private boolean groupChat;
	/**
	 * Stays 0 unless setRoomMemberCount is called.
	 */
	private int roomMemberCount;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getPortraitUrl() {
		return portraitUrl;
	}

	public void setPortraitUrl(String portraitUrl) {
		this.portraitUrl = portraitUrl;
	}

	public boolean isGroupChat() {
		return groupChat;
	}

	public void setGroupChat(boolean groupChat) {
		this.groupChat = groupChat;
	}

	public int getRoomMemberCount() {
		return roomMemberCount;
	}

	public void setRoomMemberCount(int roomMemberCount) {
		this.roomMemberCount = roomMemberCount;
	}
}
