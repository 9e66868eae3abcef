/*
 * Response that wraps a room's member list as an ArrayList of ChatMemberItem, plus a public
 * roomId. The two-argument constructor sets both, and the list is stored without copying.
 */
package net.velrevo.yoyoapp.module.friend.been;

import java.util.ArrayList;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * 群成员信息数据实体类
 */
public class ChatRoomMemberResponse extends Response {

	/**
	 * 群ID
	 */
	public String roomId;
	private ArrayList<ChatMemberItem> data;

	public ChatRoomMemberResponse() {

	}

	public ChatRoomMemberResponse(String roomId, ArrayList<ChatMemberItem> memberAlias) {
		this.roomId = roomId;
		this.data = memberAlias;
	}

	public ArrayList<ChatMemberItem> getData() {
		return data;
	}

	public void setData(ArrayList<ChatMemberItem> memberAlias) {
		this.data = memberAlias;
	}
}
