/*
 * Runs in the background for the app. onCreate marks it running, starts BackgroundThread, installs
 * the message and reconnect listeners, registers one receiver for chat-room, relogin,
 * reconnection, time-set, login-state and connectivity broadcasts, and tries to go foreground.
 * Each start intent is passed on to one SendService. The package-private helpers are for the
 * handler, receiver, thread and callback classes built here, which hold this service.
 */
package net.velrevo.yoyoapp.module;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.protocol.entity.Request;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.common.send.SendService;
import net.velrevo.yoyoapp.module.common.LocationHelper;
import net.velrevo.yoyoapp.module.friend.utils.DoAfterLogin;
import net.velrevo.yoyoapp.module.friend.utils.MessageProcessingCenter;
import net.velrevo.yoyoapp.module.main.been.LoginSucessInfo;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.util.BroadcastActions;
import net.velrevo.yoyoapp.util.DebugLog;

public class YoYoService extends Service {

	/**
	 * 180 * 60 * 1000 = 10800000 ms.
	 */
	int refreshInterval = 180 * 60 * 1000; // 3个小时

	/**
	 * True from onCreate until onDestroy.
	 */
	public static boolean running = false;

	public static int pollInterval = 1000;

	boolean loggedIn;

	public static String province;

	/**
	 * Handler() binds to the looper of the constructing thread, which is the main thread for a
	 * service.
	 */
	Handler handler = new ServiceHandler(this);

	private SendService sendService;

	LocationHelper locationHelper;

	private BroadcastReceiver networkReceiver = new ServiceEventReceiver(this);

	/**
	 * Receives the response to requestServerConfig.
	 */
	ResponeHandler<LoginSucessInfo> loginResponseHandler = new LoginResponseHandler(this);

	Runnable pollRunnable = new PollRunnable(this);

	@Override
	public IBinder onBind(Intent paramIntent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		running = true;
		if (DebugLog.debug) {
			DebugLog.logDebug("创建服务");
		}
		startBackgroundThread();
		MessageProcessingCenter.setReconnectListener();
		MessageProcessingCenter.setMessageListener();
		registerReceivers();
		// Any failure to go foreground is swallowed, and the service keeps running without a
		// notification.
		try {
			showForegroundNotification();
		} catch (Throwable e) {

		}
	}

	/**
	 * 注册广播
	 */
	private void registerReceivers() {
		IntentFilter filter = new IntentFilter();

		filter.addAction(BroadcastActions.getNotifyAddChatRoomAction());
		filter.addAction(BroadcastActions.getReloginSuccessfulAction());
		filter.addAction(BroadcastActions.getReconnectionSuccessfulAction());
		filter.addAction("android.intent.action.TIME_SET");
		// 登录状态相关广播
		filter.addAction(BroadcastActions.loginStateAction);
		// 网络状态相关广播
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkReceiver, filter);
	}

	private void startBackgroundThread() {
		BackgroundThread backgroundThread = new BackgroundThread(this);
		backgroundThread.start();
	}

	@Override
	public void onDestroy() {
		running = false;
		try {
			unregisterReceiver(networkReceiver);
		} catch (Exception e) {
		}
		// Each cleanup has its own try, so a failed unregister still lets the callback removal and
		// super.onDestroy run.
		try {
			handler.removeCallbacks(pollRunnable);
		} catch (Exception e) {
		}
		super.onDestroy();
		if (DebugLog.debug) {
			DebugLog.logDebug("结束服务");
		}
	}

	// 显示前台服务
	private void showForegroundNotification() {
		Notification notification = new Notification();
		notification.icon = R.drawable.xiaoxitixing;
		notification.tickerText = YoYoApplication.getInstance().getString(R.string.app_name);
		notification.when = System.currentTimeMillis();
		Intent intent = YoYoApplication.getInstance().getPackageManager().getLaunchIntentForPackage(YoYoApplication.getInstance().getPackageName());
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
		notification.contentIntent = pendingIntent;
		RemoteViews contentView = new RemoteViews(YoYoApplication.getInstance().getPackageName(), R.layout.notification_view_yoyo);
		notification.contentView = contentView;
		// startForeground needs a nonzero id; this notification uses 2.
		startForeground(2, notification);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Created on the first start command and reused for every later one.
		if (sendService == null) {
			sendService = new SendService();
		}
		sendService.onStartCommand(intent, flags, startId);
		return super.onStartCommand(intent, flags, startId);
	}

	public Context getContext() {
		return this;
	}

	final boolean hasExponentMarker(String s) {
		// Example: "1.5E3" gives true and "1500" gives false.
		return s.contains("e") || s.contains("E");
	}

	final void setupMessageListeners() {
		MessageProcessingCenter.setMessageListener();
		DoAfterLogin.doAfterXmppLogin();
	}

	final void reconnect() {
		// Does nothing without a connection. Otherwise it reinstalls both listeners, as onCreate
		// does, and reruns the after-login work.
		if (XmppUtils.getConnection() != null) {
			MessageProcessingCenter.setReconnectListener();
			MessageProcessingCenter.setMessageListener();
			DoAfterLogin.doAfterXmppLogin();
		}
	}

	final void requestServerConfig() {
		YoYoClient.requsetWithoutCheck(ApiUrls.getSystemTime() + "/$android/xxx", new Request(), this.loginResponseHandler);
	}

	final void startLocating() {
		// Each call replaces the stored LocationHelper.
		locationHelper = new LocationHelper(getContext(), new ProvinceLocationCallback(this));
	}

}
