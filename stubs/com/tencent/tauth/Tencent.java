// Plain stand-in for the QQ open SDK com.tencent.tauth (a sign-in and share service, not reachable here):
// login and share answer, on the main thread, with the result that setLoginResult / setShareResult
// gives (a UiError: onError; any other object, e.g. a JSONObject with openid, access_token and
// expires_in: onComplete); by default the user cancels.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {
	private static Object loginResult;
	private static Object shareResult;

	private String openId;
	private String accessToken;

	private Tencent() {
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	/** The next logins' result: a JSONObject, a UiError, or null for a cancel. */
	public static void setLoginResult(Object value) {
		loginResult = value;
	}

	/** The next shares' result: any object, a UiError, or null for a cancel. */
	public static void setShareResult(Object value) {
		shareResult = value;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setAccessToken(String token, String expiresIn) {
		this.accessToken = token;
	}

	public String getOpenId() {
		return openId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public int login(Activity activity, String scope, IUiListener listener) {
		answer(loginResult, listener);
		return 0;
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		answer(shareResult, listener);
	}

	private static void answer(final Object result, final IUiListener listener) {
		if (listener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(() -> {
			if (result instanceof UiError) {
				listener.onError((UiError) result);
			} else if (result != null) {
				listener.onComplete(result);
			} else {
				listener.onCancel();
			}
		});
	}
}
