/*
 * Holds process-wide state and start-up for the app. onCreate registers a minute-tick receiver and
 * then runs initApp, which publishes the static instance and calls the other initializers in
 * order. It ends by starting StartupThread, MessageRelayCenter and YoYoService. One LRU memory
 * cache, built for ImageLoader, also stores bitmaps and GIF holders through helpers that lock on
 * it. The recorded current activity, the online flag and a pending kick message together decide
 * when the kicked dialog appears.
 */
package net.velrevo.yoyoapp.module;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.MyLruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;

import net.velrevo.yoyoapp.common.db.SqliteManager;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.common.update.UpdateManager;
import net.velrevo.yoyoapp.common.upload.FileUploader;
import net.velrevo.yoyoapp.module.common.ExitDialogActivity;
import net.velrevo.yoyoapp.module.friend.utils.MessageReceiveCenter;
import net.velrevo.yoyoapp.module.friend.utils.MessageRelayCenter;
import net.velrevo.yoyoapp.ui.faceview.FaceManager;
import net.velrevo.yoyoapp.ui.faceview.FaceMovieHolder;
import net.velrevo.yoyoapp.util.AppFileUtils;
import net.velrevo.yoyoapp.util.AppPrefs;
import net.velrevo.yoyoapp.util.CrashHandler;
import net.velrevo.yoyoapp.util.DebugLog;
import net.velrevo.yoyoapp.util.DeviceInfoUtils;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.XmppTaskDispatcher;

public class YoYoApplication extends Application {

	/**
	 * Assigned in initApp. setCurrentActivity dereferences it directly, so it must not be called
	 * before onCreate.
	 */
	public static YoYoApplication instance;

	public DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).build();

	public ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * clearLoginData resets this to false.
	 */
	public boolean loginFlag = false;
	/**
	 * 是否通知更新
	 */
	public boolean updateEnabled = true;
	/**
	 * 在线标记此变量用来记录是否在线还是已经下线
	 */
	private boolean showExitDialog = true;
	/**
	 * 记录当前行为
	 */
	private Activity currentActivity;

	/**
	 * 升级管理器
	 */
	public UpdateManager updateManager = null;

	/**
	 * Null until initImageLoader runs, which is why the cache helpers check it first.
	 */
	private MyLruMemoryCache memoryCache;

	/**
	 * Registered only through registerNetworkReceiver. Android throws IllegalArgumentException
	 * when an unregistered receiver is unregistered, so the two calls must be paired.
	 */
	private BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);

	private ImageLoaderConfiguration imageLoaderConfig;

	/**
	 * Kept after start-up so setMemoryCacheSize can rebuild the configuration from the same
	 * settings.
	 */
	private ImageLoaderConfiguration.Builder configBuilder;

	public static void setCurrentActivity(Activity activity) {
		instance.currentActivity = null;
		instance.currentActivity = activity;
	}

	public static YoYoApplication getInstance() {
		// When instance is still null, a new YoYoApplication is constructed and stored.
		if (instance == null) {
			instance = new YoYoApplication();
		}
		return instance;
	}

	/**
	 * The text of the last kick notice. It is kept even while the dialog is suppressed, so
	 * handleLoginState can show it again; clearKickedMessage and clearLoginData drop it.
	 */
	private String kickedMessage;

	public YoYoApplication() {
		super();
	}

	public static void clearKickedMessage() {
		getInstance().kickedMessage = null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Registered before initApp, and for the life of the process, since no matching unregister
		// exists here.
		registerTimeTickReceiver();
		initApp();
	}

	private void registerTimeTickReceiver() {
		IntentFilter filter = new IntentFilter();
		// TIME_TICK arrives once a minute and only reaches receivers registered in code, not in
		// the manifest.
		filter.addAction("android.intent.action.TIME_TICK");
		registerReceiver(new TimeTickReceiver(this), filter);
	}

	private void initImageLoader() {// 创建配置ImageLoader
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// A tenth of the app's heap class. Example: a memory class of 128 gives 134217728 / 10 =
		// 13421772 bytes.
		int cacheSize = am.getMemoryClass() * 1024 * 1024 / 10;

		if (DebugLog.debug) {
			DebugLog.logDebug("YoYoApplication", "memory cache size : " + cacheSize);
		}
		// This configuration tuning is custom. You can tune every option, you
		// may tune some of them,
		// or you can create default configuration by
		// ImageLoaderConfiguration.createDefault(this);
		// method.

		File file = new File(AppFileUtils.getPictureCacheDir());
		configBuilder = new ImageLoaderConfiguration.Builder(getApplicationContext());
		configBuilder.memoryCacheSize(cacheSize);
		configBuilder.tasksProcessingOrder(QueueProcessingType.LIFO).threadPoolSize(15);
		// threadPoolSize is set again here, so the pool size in effect is the CPU count, not 15.
		configBuilder.threadPoolSize(DeviceInfoUtils.getCpuCount());
		configBuilder.threadPriority(3);
		configBuilder.diskCacheSize(400 * 1024 * 1024);
		memoryCache = new MyLruMemoryCache(cacheSize);
		configBuilder.memoryCache(memoryCache);
		// Decoded bitmaps are bounded to half the screen per side. Example: 1080x1920 gives
		// 540x960.
		configBuilder.memoryCacheExtraOptions(DisplayUtils.getScreenShortSide() / 2, DisplayUtils.getScreenLongSide() / 2);
		configBuilder.diskCacheExtraOptions(DisplayUtils.getScreenShortSide(), DisplayUtils.getScreenLongSide(), null);
		configBuilder.diskCacheFileCount(1000);
		configBuilder.diskCache(new UnlimitedDiskCache(file));
		configBuilder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		// Both timeouts are in milliseconds.
		configBuilder.imageDownloader(new BaseImageDownloader(this, 5 * 1000, 30 * 1000)); // connectTimeout, readTimeout

		if (DebugLog.debug) {
			configBuilder.writeDebugLogs();
		}
		imageLoaderConfig = configBuilder.build();
		imageLoader.init(imageLoaderConfig);
	}

	public Bitmap getCachedBitmap(String key) {
		Bitmap bitmap = null;
		// Returns null when the cache is not built yet, the key is missing or the bitmap was
		// recycled, so callers never get a recycled bitmap.
		if (getMemoryCache() != null) {
			synchronized (getMemoryCache()) {
				bitmap = getMemoryCache().get(key);
				if (bitmap != null && bitmap.isRecycled()) {
					bitmap = null;
				}
			}
		}
		return bitmap;
	}

	public void initApp() {
		// Assigned first, so any getInstance call made during the steps below returns this object.
		instance = this;

		FaceManager.init(this);
		XmppTaskDispatcher.initHandler();
		CrashHandler.getInstance().init(instance);
		FileUploader.init();
		initMapSdk(this);
		SqliteManager.init();
		initImageLoader();
		// Started only after SqliteManager.init and the image loader are ready.
		new StartupThread(this).start();
		MessageRelayCenter.init();
		startYoYoService();
	}

	public void onMemoryLevelChanged(int level) {

	}

	public void initMapSdk(Context context) {
		try {
			// Any Throwable from the map SDK is logged, and start-up carries on without the map.
			SDKInitializer.initialize(this);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 处理登录状态
	 * 
	 * @param isAutoLogin
	 */
	public void handleLoginState(boolean isAutoLogin) {
		// 是否登录到主程序了
		if (!BaseActivity.isLoginInToAPP) {
			// When the main app is not logged in, a pending kick message is dropped and nothing is
			// shown.
			kickedMessage = null;
		}
		// 如果还持有KickedMessage
		if (kickedMessage != null) {
			// Shows a kick message that is still held again, for example one stored while the
			// dialog was suppressed.
			showKickedDialog(kickedMessage);
		}
	}

	public boolean cacheBitmap(String key, Bitmap bitmap) {
		boolean success = false;
		if (getMemoryCache() != null && bitmap != null) {
			synchronized (getMemoryCache()) {
				// The result of putObject is returned. It is false when the cache is missing or
				// the bitmap is null.
				success = getMemoryCache().putObject(key, bitmap);
			}
		}
		return success;
	}

	public boolean cacheGifMovie(String key, FaceMovieHolder movie) {
		boolean success = false;
		if (getMemoryCache() != null && movie != null) {
			synchronized (getMemoryCache()) {
				// Shares one cache and lock with the bitmaps, so GIF holders and bitmaps compete
				// for the same size budget.
				success = getMemoryCache().putObject(key, movie);
			}
		}
		return success;
	}

	public FaceMovieHolder getCachedGifMovie(String key) {
		FaceMovieHolder movie = null;
		if (getMemoryCache() != null) {
			synchronized (getMemoryCache()) {
				// Unlike getCachedBitmap, no recycled check is made here.
				movie = getMemoryCache().getGifMovie(key);
			}
		}
		return movie;
	}

	/**
	 * 启动后台服务
	 */
	public void startYoYoService() {
		Intent serviceIntent = new Intent(this, YoYoService.class);
		serviceIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		// Every call reaches YoYoService.onStartCommand; the service itself is created only once.
		startService(serviceIntent);
	}

	public void setMemoryCacheSize(int memoryCacheSize) {
		// Precondition: initImageLoader must have run, since configBuilder is null before it.
		configBuilder.memoryCacheSize(memoryCacheSize);
		imageLoaderConfig = configBuilder.build();
	}

	/**
	 * 设置在线状态
	 * 
	 * @param isOnline
	 */
	public void setOnlineState(boolean isOnline) {
		// Only a change from offline to online fetches messages. Example: false then true calls
		// receiveMsg, while true then true does not.
		if (!showExitDialog && isOnline) {
			MessageReceiveCenter.receiveMsg();
		}
		showExitDialog = isOnline;
	}

	/**
	 * 停止服务
	 */
	public void stopYoYoService() {
		Intent serviceIntent = new Intent(this, YoYoService.class);
		stopService(serviceIntent);
	}

	public void showKickedDialog(String kickedMessage) {
		if (kickedMessage == null) {
			// A null message gets the default text, and that text is what is stored and shown.
			kickedMessage = "你的友友帐号在其他客户端登录";
		}
		this.kickedMessage = kickedMessage;
		// The message is stored even when the dialog is suppressed.
		if (showExitDialog) {
			ExitDialogActivity.show(currentActivity, kickedMessage);
		}
	}

	public void onLoginReset() {
	}

	/** True while a full-screen image preview is open. */
	public boolean imagePreviewShowing = false;
	/** Set to stop a running face download. */
	public boolean stopDownload = false;

	/**
	 * The server refused the token: the user is told (as when logged in elsewhere) and must log in
	 * again.
	 */
	public void notifyTokenInvalid(String message) {
		// The message passes through unchanged; null gets showKickedDialog's default text.
		showKickedDialog(message);
	}

	/**
	 * Leaves the app: the background service stops and the current screen closes.
	 */
	public void exitApp() {
		// The service is stopped first. Only the activity recorded as current is finished, and it
		// is forgotten afterwards.
		stopYoYoService();
		if (currentActivity != null) {
			currentActivity.finish();
			currentActivity = null;
		}
	}

	/**
	 * Forgets the stored login, so the next start shows the login page.
	 */
	public static void clearLoginData() {
		AppPrefs.clearLoginState();
		getInstance().kickedMessage = null;
		getInstance().loginFlag = false;
	}

	/**
	 * The login page while it exists (null once it finishes).
	 */
	private Activity loginActivity;
	private boolean loginPageShowing = false;

	public static void setLoginActivity(Activity activity) {
		getInstance().loginActivity = activity;
	}

	public void setLoginPageShowing(boolean showing) {
		loginPageShowing = showing;
	}

	public void onLoginPagePause() {
		setLoginPageShowing(false);
	}

	public void clearMemoryCache() {
		// Needs initImageLoader to have run. System.gc is only a hint to the runtime.
		memoryCache.clear();
		System.gc();
	}

	public MyLruMemoryCache getMemoryCache() {
		return memoryCache;
	}

	@Override
	public void onLowMemory() {
		// 低内存时清空内存缓存
		clearMemoryCache();
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	/**
	 * 检查升级
	 */
	public void checkUpdate() {
		// UpdateManager's static prompt flag and state are reset before every check.
		UpdateManager.isPromptEnabled = true;
		UpdateManager.updateState = -1;

		try {
			// NameNotFoundException is thrown only if this package name is not installed, and then
			// no check is made.
			PackageInfo pinfo = getApplicationContext().getPackageManager().getPackageInfo("net.velrevo.yoyoapp", 0);
			int versionCode = pinfo.versionCode;
			// Created once and reused by later checks.
			if (updateManager == null) {
				updateManager = new UpdateManager(this, 1, false);
			}
			// An empty province, including null, is replaced by the default before the check.
			if (TextUtils.isEmpty(YoYoService.province)) {
				YoYoService.province = "广东省";
			}
			updateManager.checkUpdate(false, versionCode, YoYoService.province, 1);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void registerNetworkReceiver() {
		IntentFilter networkFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkReceiver, networkFilter);
	}

	public void unregisterNetworkReceiver() {
		unregisterReceiver(networkReceiver);
	}

	/**
	 * 重新处理登录状态
	 */
	public void refreshLoginState() {
		// Runs the same check as handleLoginState; the flag passed is not read there.
		handleLoginState(false);
	}
}
