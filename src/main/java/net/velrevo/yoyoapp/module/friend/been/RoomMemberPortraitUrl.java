package net.velrevo.yoyoapp.module.friend.been;

import java.io.Serializable;

/**
 * 群成员头像: a member's id and portrait, as listed with a room.
 */
public class RoomMemberPortraitUrl implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;
	public String portraitUrl;
}
