// Plain stand-in for the Tencent Weibo SDK (a sign-in and share service, not reachable here):
// the posting API of an account.
package com.tencent.weibo.sdk.android.api;

import com.tencent.weibo.sdk.android.model.AccountModel;

public class WeiboAPI {
	public WeiboAPI(AccountModel account) {
	}
}
