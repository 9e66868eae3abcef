package net.velrevo.yoyoapp.util;

import android.text.TextUtils;

import net.velrevo.yoyoapp.module.friend.utils.DoAfterLogin;
import net.velrevo.yoyoapp.module.friend.utils.MessageProcessingCenter;
import net.velrevo.yoyoapp.module.main.TimedEntry;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;

/**
 * Logs the saved user in to XMPP again (the server user id and the xmpp password of the last
 * login); one attempt at a time, until its result comes back or the flag is cleared on exit.
 */
public class ReloginManager {

	// an attempt whose result never came back no longer blocks after this long
	private static final long MAX_ATTEMPT_TIME = 60 * 1000;

	private static boolean isRelogining = false;
	private static long startTime;

	public static synchronized void relogin() {
		if (isRelogining && System.currentTimeMillis() - startTime < MAX_ATTEMPT_TIME) {
			return;
		}
		TimedEntry entry = AppPrefs.getLoginInfo();
		String userName = entry == null ? null : entry.getValue();
		String password = entry == null ? null : entry.summary;
		if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
			return;
		}
		isRelogining = true;
		startTime = System.currentTimeMillis();
		XmppTaskDispatcher.postXmppRunnable(new ReloginCallback(), userName, password);
	}

	public static synchronized void clearReloginFlag() {
		isRelogining = false;
	}

	static class ReloginCallback extends LoginCallback {
		@Override
		public void onLoginResult(String name, String psw, boolean result) {
			DebugLog.logDebug("relogin", name + " " + result);
			clearReloginFlag();
			TimedEntry entry = AppPrefs.getLoginInfo();
			if (result && (entry == null || TextUtils.isEmpty(entry.getValue()))) {
				// the user logged out while this attempt ran: its connection is not kept
				XmppUtils.disconnect();
			} else if (result) {
				// the new connection gets the listeners the service sets after a login
				MessageProcessingCenter.setReconnectListener();
				MessageProcessingCenter.setMessageListener();
				DoAfterLogin.doAfterXmppLogin();
			}
		}
	}
}
