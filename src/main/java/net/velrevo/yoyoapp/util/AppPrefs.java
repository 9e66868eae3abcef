/*
 * Stores login credentials, time-sync data, counters and per-user settings in one private
 * SharedPreferences file. The file is opened lazily, and every write goes through a single shared
 * Editor. Each setter puts its values and commits at once. Several getters keep static caches
 * (server/client time, odm time and code) that are filled from the file on first use and kept in
 * step by the setters. Per-user entries are keyed by putting XmppUtils.getCurrentUserName() in
 * front of a suffix, so they follow whichever user that call returns.
 */
package net.velrevo.yoyoapp.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.YoYoApplication;
import net.velrevo.yoyoapp.module.main.TimedEntry;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;

public class AppPrefs {
	/**
	 * 保存服务器的当前时间
	 */
	private static long serverTime;
	/**
	 * 保存客户端的当前时间
	 */
	private static long clientTime;
	/**
	 * Cached for the life of the process; every method reads through getPreferences(), so the file
	 * is opened once.
	 */
	private static SharedPreferences preferences;
	/**
	 * One Editor is shared by all writers, so any values put but not yet committed are written by
	 * whichever method calls commit() next.
	 */
	private static Editor editor;
	/**
	 * The sentinel -1 means not yet loaded from the file; nextOdmCode() loads and increments it,
	 * and setOdmTime() resets it.
	 */
	public static long cachedOdmCode = -1;
	/**
	 * 0 means not loaded; getOdmTime() fills it from the file on the first read.
	 */
	public static long cachedOdmTime = 0;

	public static SharedPreferences getPreferences() {
		if (preferences == null) {
			String username = "YoYoLogin";
			try {
				// The file name is Md5Digest.md5Hex of the package name; if that throws, the fixed
				// literal above is kept, which opens a different file.
				username = Md5Digest.md5Hex(YoYoApplication.getInstance().getPackageName());
			} catch (Exception e) {
				e.printStackTrace();
			}
			preferences = YoYoApplication.getInstance().getSharedPreferences(username, Context.MODE_PRIVATE);
		}
		return preferences;
	}

	public static Editor getEditor() {
		if (editor == null) {
			editor = getPreferences().edit();
		}
		return editor;
	}

	/**
	 * Writes only the fields that are set (non-null strings, expire time not 0, type not -1), so
	 * unset fields keep their earlier stored values. The login flag is always written, and the
	 * commit result is returned.
	 */
	public static boolean saveLoginInfo(TimedEntry user) {
		Editor editor = getEditor();
		if (user.getKey() != null)
			editor.putString("origninalName", user.getKey());
		if (user.getValue() != null)
			editor.putString("username", user.getValue());
		if (user.getLabel() != null)
			editor.putString("password", user.getLabel());
		if (user.getPath() != null)
			editor.putString("origninalPSW", user.getPath());
		if (user.getExpireTime() != 0)
			editor.putLong("loginTime", user.getExpireTime());
		if (user.type != -1)
			editor.putInt("thirdPartType", user.type);
		if (user.extraInfo != null)
			editor.putString("httpLoginUserName", user.extraInfo);
		if (user.summary != null)
			editor.putString("xmppPassword", user.summary);
		editor.putBoolean("isHadLogin", user.isEnabled());
		return editor.commit();
	}

	public static boolean saveLoginTime(long loginTime) {
		return getEditor().putLong("loginTime", loginTime).commit();
	}

	/** The user id saved by the last login (pref "username"). */
	public static String getCurrentUserName() {
		return getPreferences().getString("username", null);
	}

	/**
	 * Rebuilds a TimedEntry from the keys that saveLoginInfo writes. Absent strings come back null
	 * and login time 0. The third-party type comes back 0, not the -1 that saveLoginInfo treats as
	 * unset.
	 */
	public static TimedEntry getLoginInfo() {
		SharedPreferences preferences = getPreferences();
		String origninalName = preferences.getString("origninalName", null);
		String username = preferences.getString("username", null);
		String origninalPassword = preferences.getString("origninalPSW", null);
		String password = preferences.getString("password", null);
		boolean isHadLogin = preferences.getBoolean("isHadLogin", false);
		long loginTime = preferences.getLong("loginTime", 0);
		int thirdPartType = preferences.getInt("thirdPartType", 0);
		String httpLoginUserName = preferences.getString("httpLoginUserName", null);
		String xmppPassword = preferences.getString("xmppPassword", null);
		TimedEntry user = new TimedEntry(origninalName, username, origninalPassword, password, xmppPassword, isHadLogin, loginTime,
				thirdPartType, httpLoginUserName);
		return user;
	}

	/**
	 * Stores a new odm time and resets the stored code to -1, so the following nextOdmCode()
	 * returns 0.
	 */
	public static boolean setOdmTime(long odmTime) {
		cachedOdmTime = odmTime;
		cachedOdmCode = -1;
		SharedPreferences.Editor editor = getEditor();
		editor.putLong("odmTime", odmTime);
		editor.putLong("odmCode", cachedOdmCode);
		return editor.commit();
	}

	public static long getOdmTime() {
		if (cachedOdmTime == 0) {
			// When nothing is stored, the fallback time is cached in memory but not saved, so it
			// stays fixed for the process until setOdmTime().
			cachedOdmTime = getPreferences().getLong("odmTime", XmppUtils.getCurrentTime());
		}
		return cachedOdmTime;
	}

	/**
	 * Increments and persists a counter: with 4 stored, the first call loads 4, returns 5 and
	 * stores 5. With nothing stored, it starts from -1 and returns 0.
	 */
	public static long nextOdmCode() {
		if (cachedOdmCode == -1) {
			cachedOdmCode = getPreferences().getLong("odmCode", -1);
		}
		cachedOdmCode++;

		SharedPreferences.Editor editor = getEditor();
		editor.putLong("odmCode", cachedOdmCode);
		editor.commit();
		return cachedOdmCode;
	}

	/**
	 * @description 设置服务器当前的时间和客户当前的时间
	 * @param service
	 * @return void
	 */
	public static void setServerTime(long service) {
		// Records the server time together with the local clock at the same moment;
		// getSyncedTime() later applies the difference between them.
		serverTime = service;
		clientTime = System.currentTimeMillis();

		Editor editor = getEditor();
		editor.putLong("serverTime", serverTime);
		editor.putLong("clientTime", clientTime);
		editor.commit();
	}

	/**
	 * @description 返回服务器的标准时间
	 * @return long
	 */
	public static long getSyncedTime() {
		long currentTime = System.currentTimeMillis();
		// Zero in either field means not yet set in this process, so the pair saved by
		// setServerTime is loaded. If nothing is saved, both default to now, which makes the
		// offset zero.
		if (serverTime == 0 || clientTime == 0) {
			SharedPreferences sp = getPreferences();
			serverTime = sp.getLong("serverTime", currentTime);
			clientTime = sp.getLong("clientTime", currentTime);
		}

		// Adds the local time elapsed since the sync to the server time: with serverTime 10000,
		// clientTime 4000 and now 5000, the result is 11000.
		return currentTime - clientTime + serverTime;
	}

	/**
	 * @description 设置用户的当前圈子消息的总数量（获取简单的备份数量）
	 * @param count
	 * @return void
	 */
	public static void setCircleCount(int count) {
		Editor editor = getEditor();
		// The key is the current user name plus a suffix, so each user keeps a separate count.
		editor.putInt(XmppUtils.getCurrentUserName() + "_CircleCount", count);
		editor.commit();
	}

	/**
	 * @description 获取用户的当前圈子消息的总数量（获取简单的备份数量）
	 * @return int
	 */
	public static int getCircleCount() {
		return getPreferences().getInt(XmppUtils.getCurrentUserName() + "_CircleCount", 0);
	}

	/**
	 * @description 保存当前用户的圈子IId设为默认的Id
	 * @param circleid
	 * @return void
	 */
	public static void setCircleId(String circleid) {
		Editor editor = getEditor();
		editor.putString(XmppUtils.getCurrentUserName() + "_CircleId", circleid);
		editor.commit();
	}

	/**
	 * @description 获取默认圈子的Id
	 * @return String
	 */
	public static String getCircleId() {
		// Returns an empty string, not null, when no default circle is stored.
		return getPreferences().getString(XmppUtils.getCurrentUserName() + "_CircleId", "");
	}

	public static void putUserString(String key, String value) {
		// An empty key or value is ignored, so a stored value can't be cleared by passing an empty
		// string.
		if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
			return;
		}

		Editor editor = getEditor();
		// The key is appended to the user name with no separator, so getUserString must be given
		// the same key.
		editor.putString(XmppUtils.getCurrentUserName() + key, value);
		editor.commit();
	}

	public static String getUserString(String key) {
		return getPreferences().getString(XmppUtils.getCurrentUserName() + key, null);
	}

	/**
	 * Clears the login flag, the passwords and the username; putString with null removes each key,
	 * so the getters return their defaults. origninalName, loginTime, thirdPartType and
	 * httpLoginUserName stay stored.
	 */
	public static void clearLoginState() {
		Editor editor = getEditor();
		editor.putBoolean("isHadLogin", false);
		editor.putString("password", null);
		editor.putString("origninalPSW", null);
		editor.putString("xmppPassword", null);
		editor.putString("username", null);
		editor.commit();
	}

	public static void setCityDbVersion(int version) {
		Editor editor = getEditor();
		editor.putInt("cityDbVersionKey", version);
		editor.commit();
	}

	public static int getCityDbVersion() {
		return getPreferences().getInt("cityDbVersionKey", 0);
	}

	/**
	 * @description 获取字体类型
	 * @return int
	 */
	public static int getTextType() {
		int text = getPreferences().getInt(XmppUtils.getCurrentUserName() + "TextType", -1);
		// -1 marks that no choice is stored; the fallback is the typeface_size_middle resource
		// integer.
		if (text == -1) {
			text = YoYoApplication.getInstance().getResources().getInteger(R.integer.typeface_size_middle);
		}
		return text;
	}

	/**
	 * Reads the same key as getCurrentUserName().
	 */
	public static String getUsername() {
		return getPreferences().getString("username", null);
	}

	public static void setReadStrangerTime(long time) {
		Editor editor = getEditor();
		editor.putLong(XmppUtils.getCurrentUserName() + "_Read_STRANGER_TIME", time);
		editor.commit();
	}

	public static long getReadStrangerTime() {
		// With nothing stored, returns XmppUtils.getCurrentTime() instead of 0.
		return getPreferences().getLong(XmppUtils.getCurrentUserName() + "_Read_STRANGER_TIME", XmppUtils.getCurrentTime());
	}

}
