/*
 * Starts the YoYo service through the application object on any broadcast it receives, unless
 * YoYoService.running already reports it is up.
 */
package net.velrevo.yoyoapp.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if(!YoYoService.running){
			YoYoApplication.getInstance().startYoYoService();
		}
	}
}
