/*
 * Holds the app's single XMPP connection and its session data in static fields, with helpers to
 * open, mark online, tear down and read cached values. newConnection builds a connection that
 * requires TLS, stores its config and connects it; XmppRunnable logs in on it and installs it with
 * setConnection. User name, jid, service name and token are built lazily from preferences or the
 * connection and cached until clearData or a setter resets them. exit and closeConn end a session
 * by stopping message helpers, clearing caches and dropping the connection on a background thread.
 */
package net.velrevo.yoyoapp.module.main.xmppmanager;

import android.content.SharedPreferences;

import java.io.IOException;

import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.db.ChatMessageDbHelper;
import net.velrevo.yoyoapp.common.db.UserDbUtils;
import net.velrevo.yoyoapp.common.protocol.util.UpdateTokenUtil;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.friend.utils.MessageProcessingCenter;
import net.velrevo.yoyoapp.module.friend.utils.MessageReceiveCenter;
import net.velrevo.yoyoapp.module.friend.utils.MessageSendingCenter;
import net.velrevo.yoyoapp.module.friend.utils.MessageUploadFileCenter;
import net.velrevo.yoyoapp.module.friend.utils.roomImage.LoadingRoomPortrait;
import net.velrevo.yoyoapp.ui.mytextview.EmojiTextLayout;
import net.velrevo.yoyoapp.util.AppPrefs;
import net.velrevo.yoyoapp.util.BroadcastActions;
import net.velrevo.yoyoapp.util.DebugLog;
import net.velrevo.yoyoapp.util.NotificationHelper;
import net.velrevo.yoyoapp.util.ReloginManager;
import net.velrevo.yoyoapp.util.StringUtils;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionConfiguration.SecurityMode;
import org.jivesoftware.smack.SASLAuthentication;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.SmackException.NotConnectedException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Presence.Mode;
import org.jivesoftware.smack.packet.Presence.Type;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.ping.PingManager;

public class XmppUtils {

	public static final String RESOURCE = "android";
	private static String DOMAIN_NAME = "im.messenger.example";
	public static int SERVER_PORT = 5222;

	private static String SERVICE_NAME;

	private static String USER_NAME;
	private static String TOKEN;
	/**
	 * TEMP_TOKEN caches the stored token that getToken returns while TOKEN is unset; updateToken
	 * sets both.
	 */
	private static String TEMP_TOKEN;

	private static String REQUSET_JID;

	private static UserItem currentUser;
	private static ConnectionConfiguration config;
	private static XMPPConnection conn;

	/**
	 * Errors from the three helpers, NoClassDefFoundError included, are swallowed so the cached
	 * fields below are still reset; TOKEN and the connection are kept.
	 */
	public static void clearData() {
		try {
			LoadingRoomPortrait.clearBitmaps();
			NotificationHelper.resetSettings();
			MessageProcessingCenter.clearDatas();
		} catch (NoClassDefFoundError e) {
		} catch (Exception e) {
		}
		REQUSET_JID = null;
		SERVICE_NAME = null;
		currentUser = null;
		USER_NAME = null;
	}

	public static void closeConn() {
		clearData();
		// Captures this session's connection and config before the thread starts, so the
		// background disconnect acts on them even if a new connection is installed meanwhile.
		final XMPPConnection oldConn = conn;
		final ConnectionConfiguration oldConfig = config;
		new Thread() {
			public void run() {
				disconnect(oldConn, oldConfig);
				// Clears the shared field only if no newer connection replaced it during the
				// disconnect.
				if (conn == oldConn) {
					conn = null;
				}
				try {
					ChatMessageDbHelper.putAllSendingMessageToSendFail();
				} catch (Exception e) {
				}
			};
		}.start();
	}

	/** 断开连接 */
	public static void disconnect() {
		disconnect(conn, config);
		conn = null;
	}

	private static void disconnect(XMPPConnection oldConn, ConnectionConfiguration oldConfig) {
		try {
			// Reconnection is turned off before disconnecting so the library does not reopen the
			// connection; a null argument just lands in the empty catch blocks.
			oldConfig.setReconnectionAllowed(false);
		} catch (Exception e) {
		}
		try {
			oldConn.disconnect();
		} catch (Exception e) {
		}
	}

	/**
	 * Records in preferences that a login took place and when, by the device clock; commit writes
	 * synchronously.
	 */
	public static void doAfterHttpLoginSucceed() {
		SharedPreferences.Editor edit = AppPrefs.getPreferences().edit();
		edit.putBoolean("isHadLogin", true);
		edit.putLong("loginTime", System.currentTimeMillis());
		edit.commit();
	}

	/**
	 * Every step runs inside one catch-all, so an error in an early step skips the later ones,
	 * closeConn included. The login state is cleared and broadcast only when isSendBrocast is
	 * true.
	 */
	public static void exit(boolean isSendBrocast) {
		try {
			UpdateTokenUtil.setDatas(null, null, null);
			MessageSendingCenter.loginOut();
			MessageReceiveCenter.loginOut();
			MessageUploadFileCenter.loginOut();
			YoYoClient.shutdown();
			ReloginManager.clearReloginFlag();
			MessageProcessingCenter.removeListeners();
			if (isSendBrocast) {
				AppPrefs.clearLoginState();
				MessageProcessingCenter.sendBroadcast(
						BroadcastActions.loginStateAction,
						BroadcastActions.loginStateAction, false);
			}
			closeConn();

			EmojiTextLayout.clearCache();

		} catch (Throwable e) {
		}
	}

	/** 返回一个connection */
	public static XMPPConnection getConnection() {
		return conn;
	}

	/**
	 * Returns the synced time kept in preferences, not the device clock.
	 */
	public static long getCurrentTime() {
		return AppPrefs.getSyncedTime();
	}

	public static UserItem getCurrentUser() {
		if (currentUser != null) {
			return currentUser;
		}
		// Loaded once from the user database by the current name; if absent, a bare UserItem
		// holding only the name is cached and returned until clearData or setCurrentUser.
		currentUser = UserDbUtils.queryUser(getCurrentUserName());
		if (currentUser == null) {
			currentUser = new UserItem();
			currentUser.setUsername(getCurrentUserName());
		}
		return currentUser;
	}

	public static String getCurrentUserName() {
		if (USER_NAME == null) {
			// An unset stored value gives an empty string but leaves USER_NAME null, so the read
			// repeats on the next call.
			USER_NAME = AppPrefs.getLoginInfo().getValue();
		}
		return USER_NAME != null ? USER_NAME : "";
	}

	/**
	 * 获取jid格式为"userId$android"
	 */
	public static String getRequsetJid() {
		if (REQUSET_JID == null) {
			// For the user name abc this gives abc$android; setCurrentUserName clears the cache so
			// it is rebuilt.
			REQUSET_JID = getCurrentUserName() + "$" + XmppUtils.RESOURCE;
		}
		return REQUSET_JID;
	}

	/** 返回一个xmpp server name */
	public static String getServiceName() {
		// For a connection whose service name is s the cached value is s/android. When not
		// connected nothing is cached and DOMAIN_NAME alone is returned; an exception instead
		// caches DOMAIN_NAME plus /android.
		if (SERVICE_NAME != null) {
			return SERVICE_NAME;
		}
		try {
			XMPPConnection conn = getConnection();
			if (conn != null && conn.isConnected()) {
				SERVICE_NAME = conn.getServiceName() + "/" + RESOURCE;
			}
		} catch (Exception e) {
			e.printStackTrace();
			SERVICE_NAME = DOMAIN_NAME + "/" + RESOURCE;
		}
		return SERVICE_NAME != null ? SERVICE_NAME : DOMAIN_NAME;
	}

	public static String getToken() {
		// Until updateToken sets TOKEN, the value stored under TOKEN in preferences is cached and
		// returned, with the literal token as fallback.
		if (TOKEN == null) {
			if (TEMP_TOKEN == null) {
				TEMP_TOKEN = AppPrefs.getPreferences().getString(
						"TOKEN", "token");
			}
			return TEMP_TOKEN;
		} else {
			return TOKEN;
		}
	}

	/** 连接存在、已连接且已认证时返回true */
	public static boolean isConnected() {
		return conn != null && conn.isConnected() && conn.isAuthenticated();
	}

	public static boolean isCurrentUserLogining(String userId, String password) {
		XMPPConnection newConnection = getConnection();
		// Any missing piece gives false; otherwise the part of the connection's user before @ must
		// equal userId and the password held by the stored config must equal password.
		if (newConnection == null || config == null
				|| !newConnection.isConnected()
				|| newConnection.getUser() == null
				|| config.getPassword() == null) {
			return false;
		}
		return StringUtils.substringBefore(newConnection.getUser(), "@", true)
				.equals(userId) && config.getPassword().equals(password);
	}

	public static void loginOut() {
		exit(true);
	}

	/**
	 * 获取xmppConnection连接
	 * 
	 * @throws IOException
	 * @throws SmackException
	 * @throws XMPPException
	 */
	public static XMPPConnection newConnection() throws IOException,
			SmackException, XMPPException {
		// Sets the global reply timeout to 20 s, replaces the shared config while conn stays
		// unchanged until setConnection, and connects without logging in. Presence is not sent at
		// login and the roster is not loaded, so sendOnLine must follow a login.
		SmackConfiguration.setDefaultPacketReplyTimeout(20000);
		config = new ConnectionConfiguration(ApiUrls.XMPP_HOST, SERVER_PORT);
		config.setReconnectionAllowed(true);
		config.setSendPresence(false);
		config.setDebuggerEnabled(DebugLog.debug);
		config.setRosterLoadedAtLogin(false);
		// Registers PLAIN as a SASL mechanism with preference 0.
		SASLAuthentication.supportSASLMechanism("PLAIN", 0);
		config.setSecurityMode(SecurityMode.required);
		config.setCompressionEnabled(true);
		XMPPTCPConnection newConnection = new XMPPTCPConnection(config);
		// The default ping interval of 30 s is set before getInstanceFor, so the manager for this
		// connection picks it up.
		PingManager.setDefaultPingInterval(30);
		PingManager.getInstanceFor(newConnection);
		newConnection.connect();
		return newConnection;
	}

	/** 设置用户在线 */
	public static void sendOnLine() {
		// Needs an authenticated connection; otherwise a RuntimeException is thrown, which
		// XmppRunnable turns into LOGIN_ERROR.
		if (conn == null || !conn.isConnected() || !conn.isAuthenticated()) {
			throw new RuntimeException("\u8fde\u63a5\u6709\u95ee\u9898");
		}
		Presence on = new Presence(Type.available);
		on.setMode(Mode.chat);
		try {
			// A NotConnectedException while sending is only logged, so the caller still sees
			// success.
			conn.sendPacket(on);
		} catch (NotConnectedException e) {
			e.printStackTrace();
		}
	}

	public static void setConnection(XMPPConnection xmppConnection) {
		conn = xmppConnection;
	}

	public static void setCurrentUser(UserItem currentUser) {
		XmppUtils.currentUser = currentUser;
	}

	public static void setCurrentUserName(String userName) {
		// Resets the cached jid so it is rebuilt from the new name.
		USER_NAME = userName;
		REQUSET_JID = null;
	}

	public static void updateIpPort(Integer port) {
		// Affects only connections built later by newConnection; a null port throws when unboxed.
		XmppUtils.SERVER_PORT = port;
	}

	public static void updateToken(String token) {
		// Sets both token fields so getToken returns the new value at once, then persists it
		// synchronously with commit.
		XmppUtils.TOKEN = token;
		XmppUtils.TEMP_TOKEN = token;
		SharedPreferences.Editor edit = AppPrefs.getPreferences().edit();
		edit.putString("TOKEN", token);
		edit.commit();
	}

}
