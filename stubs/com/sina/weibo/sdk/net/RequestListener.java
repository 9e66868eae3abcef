// Plain stand-in for the Sina Weibo SDK 2.x (a sign-in and share service, not reachable here):
// told the answer of an API call.
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {
	void onComplete(String response);

	void onWeiboException(WeiboException e);
}
