// Plain stand-in for the Sina Weibo SDK 2.x (a sign-in and share service, not reachable here):
// authorisation answers, on the main thread, with the result that setResult gives (a Bundle of
// uid/access_token/expires_in: onComplete; a WeiboException: onWeiboException); by default the user
// cancels.
package com.sina.weibo.sdk.auth;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.exception.WeiboException;

public class WeiboAuth {
	private static Object result;

	public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
	}

	/** The next authorisations' result: a Bundle, a WeiboException, or null for a cancel. */
	public static void setResult(Object value) {
		result = value;
	}

	public void anthorize(final WeiboAuthListener listener) {
		final Object r = result;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (r instanceof Bundle) {
				listener.onComplete(new Bundle((Bundle) r));
			} else if (r instanceof WeiboException) {
				listener.onWeiboException((WeiboException) r);
			} else {
				listener.onCancel();
			}
		});
	}
}
