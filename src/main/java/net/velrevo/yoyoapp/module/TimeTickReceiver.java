package net.velrevo.yoyoapp.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Once a minute (TIME_TICK) restarts the background service if it has been stopped.
 */
class TimeTickReceiver extends BroadcastReceiver {

	final YoYoApplication application;

	TimeTickReceiver(YoYoApplication application) {
		super();
		this.application = application;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!YoYoService.running) {
			application.startYoYoService();
		}
	}
}
