// Plain stand-in for the Tencent Weibo SDK (a sign-in and share service, not reachable here):
// told the result of an API call (null when it failed).
package com.tencent.weibo.sdk.android.network;

public interface HttpCallback {
	void onResult(Object result);
}
