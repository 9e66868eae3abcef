// Plain stand-in for the old WeChat SDK com.tencent.mm.sdk.openapi (a share service, not reachable here):
// the app's handle to WeChat.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
	boolean registerApp(String appId);

	/** Sends a request; WeChat answers through the app's wxapi.WXEntryActivity. */
	boolean sendReq(BaseReq req);

	/** Passes the answer an intent carries to the handler; false when it carries none. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
