/*
 * Handles the result of a QQ login. It copies openid, access token and expiry from the returned
 * JSON into a new Token on the choose activity. It saves those values in the default shared
 * preferences, then calls back into the activity's loginTencent. Errors and cancellations leave
 * the activity untouched.
 */
package net.velrevo.yoyoapp.util.share;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import net.velrevo.yoyoapp.thirdpartsharemodule.OAuthUtil.Token;
import net.velrevo.yoyoapp.util.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

class QQLoginListener implements IUiListener {
    final ThridPartChooseActivity activity;

    QQLoginListener(ThridPartChooseActivity thridPartChooseActivity) {
        this.activity = thridPartChooseActivity;
    }

    @Override
    public void onComplete(Object value) {
        try {
            // If the value is not a JSONObject, the cast throws ClassCastException. The generic
            // catch below takes it and only logs, so no token is saved and no login follows.
            JSONObject o = (JSONObject) value;
            this.activity.oauthToken = new Token();
            this.activity.oauthToken.setId(o.getString("openid"));
            this.activity.oauthToken.setToken(o.getString("access_token"));
            this.activity.oauthToken.setExpireTime(o.getLong("expires_in"));
            // The oauthToken must be fully set before this point, because its getters supply every
            // stored value.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
            editor.putString("openid", this.activity.oauthToken.getId());
            editor.putString("access_token", this.activity.oauthToken.getToken());
            // expires_in is given in seconds; store the absolute expiry time in milliseconds
            editor.putLong("expires_in", System.currentTimeMillis() + (this.activity.oauthToken.getExpireTime() * 1000L));
            // commit writes synchronously, so the values are persisted before loginTencent runs.
            editor.commit();
            this.activity.loginTencent();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            DebugLog.logError("数据异常");
        }
    }

    @Override
    public void onError(UiError e) {
    }

    @Override
    public void onCancel() {
    }
}
