/*
 * Carries a registration reply: the new user's id, the server time, a token and the user's friend
 * ids. Each value is written and read through its own setter and getter.
 */
package net.velrevo.yoyoapp.module.main.been;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

public class Register extends Response {

	//注册用户userId
	private String id;
	//服务器时间
	private long serverTime;
	//用户token
	private String token;
	//用户好友ids
	private String[] userFriendIds;

	public long getServerTime() {
		return serverTime;
	}

	public String getToken() {
		return token;
	}

	public String[] getUserFriendIds() {
		return userFriendIds;
	}

	/**
	 * Exposes the id field under the name user id, and setUserId writes it.
	 */
	public String getUserId() {
		return id;
	}

	public void setServerTime(long serverTime) {
		this.serverTime = serverTime;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUserFriendIds(String[] userFriendIds) {
		this.userFriendIds = userFriendIds;
	}

	public void setUserId(String userId) {
		this.id = userId;
	}
}
