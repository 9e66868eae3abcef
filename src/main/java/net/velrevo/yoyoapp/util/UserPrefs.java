package net.velrevo.yoyoapp.util;

import android.content.Context;
import android.content.SharedPreferences;

import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;

/**
 * Preferences of the logged-in user, one file per user.
 */
public class UserPrefs {

	private final SharedPreferences prefs;

	private UserPrefs(SharedPreferences prefs) {
		this.prefs = prefs;
	}

	public static UserPrefs getInstance(Context context) {
		return new UserPrefs(context.getApplicationContext().getSharedPreferences(
				"user_" + XmppUtils.getCurrentUserName(), Context.MODE_PRIVATE));
	}

	/** The stored value, or "" when none was stored (callers test with isEmpty or use it at once). */
	public String getString(String key) {
		return prefs.getString(key, "");
	}

	public String getText(String key) {
		return getString(key);
	}

	public boolean savePair(String key, String value) {
		return prefs.edit().putString(key, value).commit();
	}

	public boolean saveValue(String key, String value) {
		return savePair(key, value);
	}

	/** The send state of a post the user sent (2, sent, when none is recorded). */
	public int getSendStatus(String postId) {
		return prefs.getInt("sendStatus_" + postId, 2);
	}

	public boolean saveSendStatus(String postId, int status) {
		return prefs.edit().putInt("sendStatus_" + postId, status).commit();
	}

	public boolean clearUserInfo() {
		return prefs.edit().clear().commit();
	}
}
