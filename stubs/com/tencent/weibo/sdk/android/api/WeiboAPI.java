// Plain stand-in for the Tencent Weibo SDK (a sign-in and share service, not reachable here):
// the posting API of an account; addWeibo answers, on the main thread, with the result that setResult
// gives, and with null (a failure) when none is set.
package com.tencent.weibo.sdk.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.network.HttpCallback;

public class WeiboAPI {
	private static Object result;

	public WeiboAPI(AccountModel account) {
	}

	/** The next posts' result object, or null for a failure. */
	public static void setResult(Object value) {
		result = value;
	}

	/** Posts a text status. */
	public void addWeibo(Context context, String content, String format, double longitude, double latitude,
			int syncflag, int compatibleflag, final HttpCallback callback, Class<?> targetType, int resultType) {
		final Object r = result;
		if (callback != null) {
			new Handler(Looper.getMainLooper()).post(() -> callback.onResult(r));
		}
	}
}
