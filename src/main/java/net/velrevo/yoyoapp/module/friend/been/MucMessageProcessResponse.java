package net.velrevo.yoyoapp.module.friend.been;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * Reply of a room action (create, invite, rename, kick, leave): the room, the system message to
 * show (tipmsg), the members' portraits, and the invited ids that could not join.
 */
public class MucMessageProcessResponse extends Response {

	private static final long serialVersionUID = 1L;

	private String roomId;
	private String roomName;
	private MessageContent tipmsg;
	private List<RoomMemberPortraitUrl> memberPortraitUrl;
	private String[] nonMemberIds;

	public String getRoomId() {
		return roomId;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public MessageContent getTipmsg() {
		return tipmsg;
	}

	public List<RoomMemberPortraitUrl> getMemberPortraitUrl() {
		return memberPortraitUrl;
	}

	public String[] getNonMemberIds() {
		return nonMemberIds;
	}
}
