/*
 * Finishes a friend-circle cover change after the server accepts it. The new URL is stored on the
 * current user and in the local user table, then shown in the header. The loading hint is hidden
 * on failure, when the URL is empty, or by the image listener once loading ends.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.text.TextUtils;

import java.util.Map;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.db.UserDbUtils;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.util.MultimediaUtil;

class FriendCircleBackgroundHandler extends ResponeHandler<Response> {
	final FriendCircleActivity activity;
	private ImageLoadingListener backgroundImageListener;

	FriendCircleBackgroundHandler(FriendCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Response t, Object userData) {
		this.setCancelToast(false);
		LoadingHint.hideHint();
	}

	@Override
	public void onSuccess(Response t, Object userData) {
		// The URL is read from the request map passed as userData, not from the response body.
		Map<?, ?> map = this.getMapRequstObj(userData);
		String backgroundUrl = (String) map.get("zoneBackgroundUrl");
		UserItem user = XmppUtils.getCurrentUser();
		user.setZoneBackgroundUrl(backgroundUrl);
		UserDbUtils.update(user.getUsername(), "zoneBgUrl",
				backgroundUrl);

		this.setCancelToast(true);
		// The image listener is created once and reused for later cover changes handled by this
		// handler.
		if (backgroundImageListener == null) {
			backgroundImageListener = new FriendCircleBackgroundImageListener(this);
		}
		// An empty URL is the default cover, which has no picture to load.
		if (TextUtils.isEmpty(backgroundUrl)) {
			activity.headerBgView.setImageResource(R.drawable.room12);
			LoadingHint.hideHint();
		} else {
			MultimediaUtil.loadBigImage(backgroundUrl, activity.headerBgView, 0, backgroundImageListener);
		}

	}
}
