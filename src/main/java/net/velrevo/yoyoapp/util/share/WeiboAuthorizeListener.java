/*
 * Turns a finished Weibo sign-in into the manager's shared state and starts the profile fetch. A
 * token whose session is not valid, an SDK error or a cancel each only hides the loading hint, and
 * the first two also show a toast. The manager's fields are written only on a valid token.
 */
package net.velrevo.yoyoapp.util.share;

import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.openapi.StatusesAPI;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.thirdpartsharemodule.OAuthUtil.Token;
import net.velrevo.yoyoapp.util.ToastUtil;

/**
 * Takes the Sina Weibo sign-in: the token becomes the manager's user token (type 1) and the
 * user's profile is fetched next, which WeiboRequestListener then uploads or broadcasts.
 */
class WeiboAuthorizeListener implements WeiboAuthListener {
	final ThirdPartShareManager manager;

	WeiboAuthorizeListener(ThirdPartShareManager manager) {
		this.manager = manager;
	}

	@Override
	public void onComplete(Bundle values) {
		Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
		// An invalid session returns here and leaves weiboToken, statusesApi and userToken as they
		// were.
		if (!accessToken.isSessionValid()) {
			LoadingHint.hideHint();
			ToastUtil.showToast("新浪微博授权失败");
			return;
		}
		Token token = new Token();
		token.setType(1);
		token.setId(accessToken.getUid());
		token.setToken(accessToken.getToken());
		token.setExpireTime(accessToken.getExpiresTime());
		// The three manager fields are all set before requestWeiboUserInfo starts the profile
		// request.
		manager.weiboToken = accessToken;
		manager.statusesApi = new StatusesAPI(accessToken);
		manager.userToken = token;
		manager.requestWeiboUserInfo(accessToken);
	}

	@Override
	public void onWeiboException(WeiboException e) {
		LoadingHint.hideHint();
		ToastUtil.showToast("新浪微博授权失败");
	}

	@Override
	public void onCancel() {
		// A cancel hides the hint but shows no toast.
		LoadingHint.hideHint();
	}
}
