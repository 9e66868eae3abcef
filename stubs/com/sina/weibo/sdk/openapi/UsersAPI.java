// Plain stand-in for the Sina Weibo SDK 2.x (a sign-in and share service, not reachable here):
// the users API; show answers with the reply that setReply gives (see ApiReply).
package com.sina.weibo.sdk.openapi;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

public class UsersAPI {
	private static Object reply;

	public UsersAPI(Oauth2AccessToken accessToken) {
	}

	/** The next calls' reply: a JSON text, a WeiboException, or null (unreachable). */
	public static void setReply(Object value) {
		reply = value;
	}

	public void show(long uid, RequestListener listener) {
		ApiReply.deliver(reply, listener);
	}
}
