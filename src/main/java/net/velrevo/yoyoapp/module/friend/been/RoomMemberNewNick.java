package net.velrevo.yoyoapp.module.friend.been;

import java.io.Serializable;

/**
 * 群成员改昵称的系统消息: sid is the member's id, nck the new nickname.
 */
public class RoomMemberNewNick implements Serializable {

	private static final long serialVersionUID = 1L;

	public String sid;
	public String nck;
}
