/*
 * Holds what a login reply carries: the signed-in user, the server clock, the user's circles,
 * friend ids, room names, banned room and friend ids, and ids whose notices are muted. Fields are
 * filled through setters or public fields and read back through getters.
 */
package net.velrevo.yoyoapp.module.main.been;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.module.circle.bean.FindCircleByUserNameModelList;

public class LoginInfoResponse extends Response {
	private LoginUserInfo user;
	private long serverTime;
	private FindCircleByUserNameModelList userCircleList;

	public String[] banRoomIds;
	public String[] banFriendUserIds;
	
	public NonNotifyIds[] nonNotifyIds;
	
	private String[] userFriendIds;

	private String[] roomNames;

	public String[] getRoomNames() {
		return roomNames;
	}

	/**
	 * Reads serverTime under another name; setSystemCurrentTimeMillis writes the same field.
	 */
	public long getSystemCurrentTimeMillis() {
		return serverTime;
	}

	public LoginUserInfo getUser() {
		return user;
	}

	public FindCircleByUserNameModelList getUserCircleList() {
		return userCircleList;
	}
	
	public String[] getUserFriendIds() {
		return userFriendIds;
	}

	public void setRoomNames(String[] roomNames) {
		this.roomNames = roomNames;
	}

	public void setSystemCurrentTimeMillis(long systemCurrentTimeMillis) {
		this.serverTime = systemCurrentTimeMillis;
	}

	public void setUser(LoginUserInfo user) {
		this.user = user;
	}

	public void setUserCircleList(FindCircleByUserNameModelList userCircleList) {
		this.userCircleList = userCircleList;
	}

	public void setUserFriendIds(String[] userFriendIds) {
		this.userFriendIds = userFriendIds;
	}
}
