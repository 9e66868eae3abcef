/*
 * Carries a login reply made of a user record and a server time in milliseconds, set and read
 * through plain accessors.
 */
package net.velrevo.yoyoapp.module.main.been;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.module.friend.been.UserItem;

public class LoginSucessInfo extends Response {

	private long systemCurrentTimeMillis;
	private UserItem user;

	public long getSystemCurrentTimeMillis() {
		return systemCurrentTimeMillis;
	}

	public UserItem getUser() {
		return user;
	}

	public void setSystemCurrentTimeMillis(long systemCurrentTimeMillis) {
		this.systemCurrentTimeMillis = systemCurrentTimeMillis;
	}

	public void setUser(UserItem user) {
		this.user = user;
	}
}
