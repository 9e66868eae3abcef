package net.velrevo.yoyoapp.util.share;

import com.tencent.weibo.sdk.android.api.WeiboAPI;
import com.tencent.weibo.sdk.android.model.AccountModel;

import net.velrevo.yoyoapp.thirdpartsharemodule.OAuthUtil.Token;

/**
 * Posts a share to Tencent Weibo, off the main thread because the text needs a short link. The
 * answer goes to the manager's Tencent callback.
 */
class TencentShareTask implements Runnable {
	final ThirdPartShareManager manager;
	private final Token token;

	TencentShareTask(ThirdPartShareManager manager, Token token) {
		this.manager = manager;
		this.token = token;
	}

	@Override
	public void run() {
		String text = manager.buildShareText(token);
		manager.tencentWeiboApi = new WeiboAPI(new AccountModel(token.getToken()));
		manager.tencentWeiboApi.addWeibo(manager.context, text, manager.responseFormat, 0, 0, 0, 0,
				manager.tencentUserCallback, null, 4);
	}
}
