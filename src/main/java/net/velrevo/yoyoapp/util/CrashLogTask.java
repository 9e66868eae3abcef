package net.velrevo.yoyoapp.util;

import android.os.Process;

import java.util.TimerTask;

/** Writes the crash log of a main-thread crash, then ends the app's process. */
class CrashLogTask extends TimerTask {

	private final CrashHandler handler;
	private final Throwable error;

	CrashLogTask(CrashHandler handler, Throwable error) {
		this.handler = handler;
		this.error = error;
	}

	@Override
	public void run() {
		handler.saveCrashLog(error);
		Process.killProcess(Process.myPid());
	}
}
