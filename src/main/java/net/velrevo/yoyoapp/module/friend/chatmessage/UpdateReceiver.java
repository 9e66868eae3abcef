package net.velrevo.yoyoapp.module.friend.chatmessage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A receiver of the app's update broadcasts that hands each intent to its screen. Subclasses
 * override the hook under one of the names the screens use (onReceiveIntent, onUpdate or
 * onUpdateReceived); each passes the intent on to the next.
 */
public abstract class UpdateReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null)
			onReceiveIntent(intent);
	}

	public void onReceiveIntent(Intent intent) {
		onUpdate(intent);
	}

	public void onUpdate(Intent intent) {
		onUpdateReceived(intent);
	}

	public void onUpdateReceived(Intent intent) {
	}
}
