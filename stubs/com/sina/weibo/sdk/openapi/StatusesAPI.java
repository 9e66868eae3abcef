// Plain stand-in for the Sina Weibo SDK 2.x (a sign-in and share service, not reachable here):
// the statuses API; posting answers with the reply that setReply gives (see ApiReply).
package com.sina.weibo.sdk.openapi;

import android.graphics.Bitmap;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

public class StatusesAPI {
	private static Object reply;

	public StatusesAPI(Oauth2AccessToken accessToken) {
	}

	/** The next calls' reply: a JSON text, a WeiboException, or null (unreachable). */
	public static void setReply(Object value) {
		reply = value;
	}

	/** Posts a text status. */
	public void update(String content, String lat, String lon, RequestListener listener) {
		ApiReply.deliver(reply, listener);
	}

	/** Posts a status with a picture. */
	public void upload(String content, Bitmap bitmap, String lat, String lon, RequestListener listener) {
		ApiReply.deliver(reply, listener);
	}
}
