package net.velrevo.yoyoapp.module;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-thread handler of the service: starts the location lookup (for the province the update
 * check sends) and the periodic server-time poll.
 */
class ServiceHandler extends Handler {

	static final int MSG_START = 1;

	final YoYoService service;

	ServiceHandler(YoYoService service) {
		super(Looper.getMainLooper());
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == MSG_START && YoYoService.running) {
			try {
				service.startLocating();
			} catch (Throwable e) {
				// Without a location the update check uses its default province.
			}
			removeCallbacks(service.pollRunnable);
			post(service.pollRunnable);
		}
	}
}
