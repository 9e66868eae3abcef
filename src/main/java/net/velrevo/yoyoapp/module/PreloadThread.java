package net.velrevo.yoyoapp.module;

import android.text.TextUtils;

import net.velrevo.yoyoapp.module.main.TimedEntry;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.util.AppPrefs;

/**
 * Loads the stored login and its user off the UI thread, shows the user on the splash and, after
 * the splash delay, logs in silently or goes to the guide or login.
 */
class PreloadThread extends Thread {

	final InitActivity activity;

	PreloadThread(InitActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		TimedEntry entry = AppPrefs.getLoginInfo();
		// A login counts only when the last one succeeded and its hashed password was kept.
		final boolean hasLogin = entry != null && entry.isEnabled()
				&& !TextUtils.isEmpty(entry.getValue()) && !TextUtils.isEmpty(entry.getLabel());
		if (hasLogin) {
			activity.loginManager = entry;
			XmppUtils.setCurrentUserName(entry.getValue());
			activity.user = XmppUtils.getCurrentUser();
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.refreshUserView();
				activity.getWindow().getDecorView().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (activity.isFinishing()) {
							return;
						}
						if (hasLogin) {
							activity.doLogin();
						} else {
							activity.goToGuideOrLogin();
						}
					}
				}, activity.delayMillis);
			}
		});
	}
}
