package net.velrevo.yoyoapp.common.protocol.been;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/** Reply of the token refresh: the new token. */
public class TokenResponse extends Response {

	private String token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
