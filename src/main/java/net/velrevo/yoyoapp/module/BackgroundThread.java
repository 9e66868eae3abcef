package net.velrevo.yoyoapp.module;

import android.os.Process;

/**
 * Started when the service is created: at background priority, asks the service's handler to
 * start its periodic work on the main thread (requests deliver their replies on the thread that
 * made the first one, so they must not start here).
 */
class BackgroundThread extends Thread {

	final YoYoService service;

	BackgroundThread(YoYoService service) {
		super();
		this.service = service;
	}

	@Override
	public void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		service.handler.sendEmptyMessage(ServiceHandler.MSG_START);
	}
}
