/*
 * Handles the reply to a zone background change. It hides the loading hint, then sets the
 * requested URL on the target user, on the current user and in the user database. Finally it shows
 * that image, or a default drawable if the URL is empty. A failure only hides the hint.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.text.TextUtils;

import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.db.UserDbUtils;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.util.MultimediaUtil;

class PersonalZoneBackgroundHandler extends ResponeHandler<Response> {

    final PersonalZoneActivity activity;

    PersonalZoneBackgroundHandler(PersonalZoneActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Response response, Object requestObject) {
        LoadingHint.hideHint();

        // The new URL comes from the request map sent, not from the response.
        Map<String, String> map = (Map<String, String>) requestObject;
        String url = map.get("zoneBackgroundUrl");
        // The target user may not be loaded yet, so it is updated only when present.
        if (activity.targetUser != null) {
            activity.targetUser.setZoneBackgroundUrl(url);
        }

        // The current user and the database row for activity.userName are updated whether or not
        // the target user exists.
        XmppUtils.getCurrentUser().setZoneBackgroundUrl(url);
        UserDbUtils.update(activity.userName, "zoneBgUrl", url);

        // An empty or null URL falls back to the built-in background drawable.
        if (TextUtils.isEmpty(url)) {
            activity.zoneTopView.backgroundImage.setImageResource(R.drawable.room12);
        } else {
            MultimediaUtil.loadBigImage(url, activity.zoneTopView.backgroundImage, R.color.cl_e5, activity.imageLoadingListener);
        }
    }

    @Override
    public void onFailure(Response response, Object requestObject) {
        LoadingHint.hideHint();
    }

}
