// Plain stand-in for the old WeChat SDK com.tencent.mm.sdk.openapi (a share service, not reachable here):
// told WeChat's requests and answers.
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
