package net.velrevo.yoyoapp.util.share;

import android.text.TextUtils;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import net.velrevo.yoyoapp.module.YoYoApplication;

/**
 * Shares to WeChat: a share is sent as a web page (the share's jump link) to a friend or to the
 * friend line; WeChat answers through wxapi.WXEntryActivity.
 */
public class ShareManager {

	private static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";

	private static ShareManager instance;

	private final IWXAPI wxApi;

	private ShareManager() {
		wxApi = WXAPIFactory.createWXAPI(YoYoApplication.getInstance(), WEIXIN_APP_ID);
		wxApi.registerApp(WEIXIN_APP_ID);
	}

	public static synchronized ShareManager getInstance() {
		if (instance == null) {
			instance = new ShareManager();
		}
		return instance;
	}

	public IWXAPI getWxApi() {
		return wxApi;
	}

	/** Sends the share; false when WeChat did not take it. */
	public boolean share(ShareBean bean, boolean toFriendLine) {
		WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(
				ThirdPartShareManager.buildShareJumpUrl(bean)));
		message.title = TextUtils.isEmpty(bean.getTitle()) ? "友友" : bean.getTitle();
		message.description = bean.getShareContent();
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = message;
		req.scene = toFriendLine ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;
		return wxApi.sendReq(req);
	}
}
