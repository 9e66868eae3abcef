/*
 * Broadcast receiver for the settings screen that reacts to two actions. A connectivity change is
 * checked with NetworkUtil and passed to the activity's update manager as lost or restored, and a
 * new-version broadcast shows a badge with the value 1.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import net.velrevo.yoyoapp.util.NetworkUtil;

class ConnectivityReceiver extends BroadcastReceiver {

	private final SettingMainActivity activity;

	ConnectivityReceiver(SettingMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
			boolean isConnectivity = NetworkUtil.isConnected();
			// While the activity has no update manager, connectivity broadcasts have no effect.
			if (activity.updateManager != null) {
				if (!isConnectivity) {
					activity.updateManager.onNetworkLost();
				} else {
					activity.updateManager.onNetworkRestored();
				}
			}
		} else if ("action_new_version".equals(action)) {
			activity.showNewBadge(1);
		}
	}
}
