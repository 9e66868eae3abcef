/*
 * Closes the image activity it was built with when a broadcast with the app's finish action
 * arrives, and ignores every other action.
 */
package net.velrevo.yoyoapp.module.image;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.velrevo.yoyoapp.util.BroadcastActions;

/**
 * 收到结束广播时关闭界面
 */
class FinishActivityReceiver extends BroadcastReceiver {

	/**
	 * Held from construction, so the receiver keeps this activity referenced for as long as it is
	 * registered.
	 */
	final BaseImageActivity activity;

	FinishActivityReceiver(BaseImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (BroadcastActions.finishAction
				.equals(action)) {
			activity.finish();
		}
	}
}
