/*
 * Extends the user record with login data: password, status, token, a username of its own, two
 * time bounds and several int flags for reminders, vibration and prompts.
 */
package net.velrevo.yoyoapp.module.main.been;

import net.velrevo.yoyoapp.module.friend.been.UserItem;

public class LoginUserInfo extends UserItem {

	private String password;
	private int status;
	private String token;
	private String username;

	public long beginTime;
	public long endTime;
	public int isDistractionFree;
	public int canRemind;

	public int canVibration;

	public int canPrompt;

	/**
	 * The ByThird accessors are the only way to reach password and username; this username field
	 * is declared here, apart from whatever UserItem keeps for its own name.
	 */
	public String getPasswordByThird() {
		return password;
	}

	public int getStatus() {
		return status;
	}

	public String getToken() {
		return token;
	}

	public String getUsernameByThird() {
		return username;
	}

	public void setPasswordByThird(String password) {
		this.password = password;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUsernameByThird(String username) {
		this.username = username;
	}

}
