package net.velrevo.yoyoapp.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.velrevo.yoyoapp.util.NetworkUtil;

/**
 * On a connectivity change with the network up, makes sure the background service runs, so that
 * the chat connection comes back.
 */
class NetworkChangeReceiver extends BroadcastReceiver {

	final YoYoApplication application;

	NetworkChangeReceiver(YoYoApplication application) {
		super();
		this.application = application;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (NetworkUtil.isConnected() && !YoYoService.running) {
			application.startYoYoService();
		}
	}
}
