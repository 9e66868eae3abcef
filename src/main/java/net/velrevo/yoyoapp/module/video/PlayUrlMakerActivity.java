/*
 * Turns a video page URL into a playable URL, launches a player, then finishes. onCreate reads the
 * URL from the intent, shows the loading hint and sends it as pageUrl. The handler hides the hint
 * in both outcomes: on success it plays the returned URL, and on failure it shows any server
 * message and closes. play always finishes the activity, whether or not a player was found.
 */
package net.velrevo.yoyoapp.module.video;

import android.content.ActivityNotFoundException;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;

import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.util.ActivityLauncher;
import net.velrevo.yoyoapp.util.ToastUtil;

/**
 * Plays a video given by its page URL (extra CircleConstants.getVideoUrlKey()): asks the server for
 * the real play URL of that page, hands it to a video player, and closes.
 */
public class PlayUrlMakerActivity extends BaseActivity {

	/** Reply of networkVideo-getRealPlayUrlByPageUrl. */
	public static class PlayUrlResponse extends Response {
		public String playUrl;
	}

	private String pageUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageUrl = getIntent().getStringExtra(CircleConstants.getVideoUrlKey());
		// With no URL there is nothing to resolve, so the activity closes before any hint or
		// request is shown.
		if (TextUtils.isEmpty(pageUrl)) {
			finish();
			return;
		}
		LoadingHint.showHint(this);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pageUrl", pageUrl);
		YoYoClient.startRequestHadId(ApiUrls.getRealPlayUrlByPageUrl(), params,
				new ResponeHandler<PlayUrlResponse>() {

					@Override
					public void onSuccess(PlayUrlResponse res, Object tag) {
						LoadingHint.hideHint();
						// An empty playUrl in the reply falls back to the page URL itself, so the
						// player still gets an address to open.
						play(TextUtils.isEmpty(res.playUrl) ? pageUrl : res.playUrl);
					}

					@Override
					public void onFailure(PlayUrlResponse res, Object tag) {
						LoadingHint.hideHint();
						if (res != null && !TextUtils.isEmpty(res.getMsg())) {
							ToastUtil.showToast(res.getMsg());
						}
						finish();
					}
				});
	}

	final void play(String url) {
		try {
			ActivityLauncher.openVideoExternally(this, url);
		} catch (ActivityNotFoundException e) {
			ToastUtil.showToast("没有可以播放视频的应用");
		}
		finish();
	}
}
