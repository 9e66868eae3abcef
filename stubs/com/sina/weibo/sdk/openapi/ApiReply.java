// Plain stand-in for the Sina Weibo SDK 2.x (a sign-in and share service, not reachable here):
// how the stand-in API calls answer: on the main thread, with the reply that a test set (a JSON text:
// onComplete; a WeiboException: onWeiboException); with none set the service is unreachable.
package com.sina.weibo.sdk.openapi;

import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

final class ApiReply {
	private ApiReply() {
	}

	static void deliver(final Object reply, final RequestListener listener) {
		if (listener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(() -> {
			if (reply instanceof String) {
				listener.onComplete((String) reply);
			} else if (reply instanceof WeiboException) {
				listener.onWeiboException((WeiboException) reply);
			} else {
				listener.onWeiboException(new WeiboException("Weibo service unreachable"));
			}
		});
	}
}
