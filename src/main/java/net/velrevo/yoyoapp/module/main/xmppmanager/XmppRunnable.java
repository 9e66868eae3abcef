/*
 * Runs one XMPP sign-in or reconnect on its own thread and reports the result to a Handler. run
 * picks login() or reconnection() from isLogin. login reuses the current connection when it
 * already belongs to the same user and password; otherwise it drops it, opens a new one,
 * authenticates and installs it in XmppUtils. Empty credentials or any failure set the code to
 * LOGIN_ERROR, and the Handler gets a Message whose what is the code, obj the callback and data
 * the user id and password.
 */
package net.velrevo.yoyoapp.module.main.xmppmanager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.IOException;

import net.velrevo.yoyoapp.util.LoginCallback;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.sasl.SASLErrorException;

public class XmppRunnable extends Thread {

	public static final int LOGIN_SUCCEED = 200;
	public static final int LOGIN_ERROR = 404;

	private Handler loginHandler;

	private LoginCallback callback;
	private int loginCode = LOGIN_SUCCEED;

	private String userId;
	private String password;

	private boolean isLogin = true;

	public XmppRunnable(Handler loginHandler, LoginCallback callback,
			String userId, String password) {
		this(loginHandler, callback, userId, password, true);
	}

	public XmppRunnable(Handler loginHandler, LoginCallback callback,
			String userId, String password, boolean isLogin) {
		this.loginHandler = loginHandler;
		this.callback = callback;
		this.userId = userId;
		this.password = password;
		this.isLogin = isLogin;
		// The thread starts as soon as it is built, so every field above must be assigned first;
		// calling start again on it would throw.
		this.start();
	}

	private void login() throws IOException, InterruptedException,
			SmackException, XMPPException {
		boolean isCurrentUserLogining = XmppUtils.isCurrentUserLogining(userId,
				password);
		if (isCurrentUserLogining) {
			reconnection();
		} else {
			XmppUtils.disconnect(); // 断开连接
			// Waits 300 ms after the old connection is dropped before a new one is opened.
			sleep(300);
			XMPPConnection newConnection = XmppUtils.newConnection();
			boolean loggedIn = false;
			try {
				newConnection.login(userId, password, XmppUtils.RESOURCE);
				loggedIn = true;
			} finally {
				// A failed login closes the fresh connection instead of leaving it open; the
				// exception still reaches run, which turns it into LOGIN_ERROR.
				if (!loggedIn) {
					try {
						newConnection.disconnect();
					} catch (Exception e) {
					}
				}
			}
			// Only a connection that logged in becomes the shared one, and presence is sent on it
			// right after.
			XmppUtils.setConnection(newConnection);
			XmppUtils.sendOnLine();
		}

		try {
			// Fills the service name cache in XmppUtils from the open connection; a failure here
			// does not change the result code.
			XmppUtils.getServiceName();
		} catch (Exception e) {
		}
	}

	private void reconnection() throws IOException, SmackException,
			XMPPException {
		XMPPConnection conn = XmppUtils.getConnection();
		// With no stored connection this returns quietly, so run still reports LOGIN_SUCCEED.
		if (conn != null) {
			if (!conn.isConnected()) {
				conn.connect();
			}
			XmppUtils.sendOnLine();
		}
	}

	@Override
	public void run() {

		// Missing credentials skip any network work and go straight to the error report.
		if (TextUtils.isEmpty(this.userId)
				|| TextUtils.isEmpty(this.password)) {
			loginCode = LOGIN_ERROR;
		} else {
			try {
				if (isLogin) {
					login();
				} else {
					reconnection();
				}
			} catch (SASLErrorException e) {
				loginCode = LOGIN_ERROR;
			} catch (Exception e) {
				e.printStackTrace();
				loginCode = LOGIN_ERROR;
			}
		}

		// Without a Handler the result is dropped. The user id is put under the key userName.
		if (loginHandler != null) {
			Message msg = new Message();
			if (callback != null) {
				msg.obj = callback;
			}
			Bundle bundle = new Bundle();
			bundle.putString("userName", userId);
			bundle.putString("password", password);

			msg.setData(bundle);
			msg.what = loginCode;
			loginHandler.sendMessage(msg);
		}
	}

}
