package net.velrevo.yoyoapp.util.share;

import com.tencent.weibo.sdk.android.network.HttpCallback;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;

import org.json.JSONObject;

/**
 * Answers of the Tencent Weibo API. While fetchingTencentUser is set the answer is the user's
 * profile ({"data":{"nick", "head", ...}}), which completes the user token; otherwise it is the
 * result of a post ({"ret":0} for success).
 */
class TencentUserInfoCallback implements HttpCallback {
	final ThirdPartShareManager manager;

	TencentUserInfoCallback(ThirdPartShareManager manager) {
		this.manager = manager;
	}

	@Override
	public void onResult(Object result) {
		JSONObject json = null;
		try {
			json = result == null ? null : new JSONObject(result.toString());
		} catch (Exception e) {
			json = null;
		}
		if (!manager.fetchingTencentUser) {
			manager.notifyShareResult(json != null && json.optInt("ret", -1) == 0);
			return;
		}
		if (json == null || manager.userToken == null) {
			LoadingHint.hideHint();
			return;
		}
		JSONObject data = json.optJSONObject("data");
		if (data != null) {
			manager.userToken.setName(data.optString("nick", data.optString("name")));
			manager.userToken.setPhoto(data.optString("head"));
		}
		if (manager.tokenOnly) {
			manager.uploadThirdPartToken(manager.userToken);
		} else {
			LoadingHint.hideHint();
			manager.broadcastToken(2, manager.userToken);
		}
	}
}
