// Plain stand-in for the Tencent Weibo SDK (a sign-in and share service, not reachable here):
// the account an API call is made for.
package com.tencent.weibo.sdk.android.model;

public class AccountModel {
	private final String accessToken;

	public AccountModel(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getAccessToken() {
		return accessToken;
	}
}
