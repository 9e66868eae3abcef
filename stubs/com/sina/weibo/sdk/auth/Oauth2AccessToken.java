// Plain stand-in for the Sina Weibo SDK 2.x (a sign-in and share service, not reachable here):
// an access token as the authorisation returns it.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {
	private String uid = "";
	private String token = "";
	private long expiresTime;

	/** The token in an authorisation's values (uid, access_token, expires_in in seconds). */
	public static Oauth2AccessToken parseAccessToken(Bundle values) {
		Oauth2AccessToken t = new Oauth2AccessToken();
		if (values != null) {
			t.uid = values.getString("uid", "");
			t.token = values.getString("access_token", "");
			String expiresIn = values.getString("expires_in");
			if (!TextUtils.isEmpty(expiresIn)) {
				try {
					t.expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
				} catch (NumberFormatException e) {
					t.expiresTime = 0;
				}
			}
		}
		return t;
	}

	public String getUid() {
		return uid;
	}

	public String getToken() {
		return token;
	}

	public long getExpiresTime() {
		return expiresTime;
	}

	public boolean isSessionValid() {
		return !TextUtils.isEmpty(token) && expiresTime > System.currentTimeMillis();
	}
}
