package net.velrevo.yoyoapp.util.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.openapi.StatusesAPI;

import java.io.File;

import net.velrevo.yoyoapp.thirdpartsharemodule.OAuthUtil.Token;

/**
 * Posts a share to Sina Weibo, off the main thread because the text needs a short link: with the
 * picture at path when there is one, else as text. The reply goes to WeiboRequestListener.
 */
class ShareTask implements Runnable {
	final ThirdPartShareManager manager;
	private final Token token;
	private final String path;

	ShareTask(ThirdPartShareManager manager, Token token, String path) {
		this.manager = manager;
		this.token = token;
		this.path = path;
	}

	@Override
	public void run() {
		String text = manager.buildShareText(token);
		if (manager.statusesApi == null) {
			Bundle values = new Bundle();
			values.putString("uid", token.getId());
			values.putString("access_token", token.getToken());
			values.putString("expires_in", String.valueOf(
					Math.max(0, (token.getExpireTime() - System.currentTimeMillis()) / 1000)));
			manager.statusesApi = new StatusesAPI(Oauth2AccessToken.parseAccessToken(values));
		}
		ShareBean bean = manager.shareBean;
		String lat = bean == null ? null : bean.getLatitude();
		String lon = bean == null ? null : bean.getLongitute();
		Bitmap bitmap = !TextUtils.isEmpty(path) && new File(path).exists() ? BitmapFactory.decodeFile(path) : null;
		if (bitmap != null) {
			manager.statusesApi.upload(text, bitmap, lat, lon, manager.weiboRequestListener);
		} else {
			manager.statusesApi.update(text, lat, lon, manager.weiboRequestListener);
		}
	}
}
