package net.velrevo.yoyoapp.module;

import android.os.Process;

import net.velrevo.yoyoapp.util.AppFileUtils;

/**
 * Start-up work that need not hold up the first screen: makes the app's storage folders.
 */
class StartupThread extends Thread {

	final YoYoApplication application;

	StartupThread(YoYoApplication application) {
		super();
		this.application = application;
	}

	@Override
	public void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		try {
			AppFileUtils.ensureAudioDir();
			AppFileUtils.getImageDir();
			AppFileUtils.getTempCompressDir();
			AppFileUtils.getScreenshotDir();
			AppFileUtils.getUpdateDir();
		} catch (Throwable e) {
			// Without storage the folders are made again when first used.
		}
	}
}
