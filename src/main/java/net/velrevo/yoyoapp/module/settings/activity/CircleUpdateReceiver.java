/*
 * Broadcast receiver for SelectFanLiangActivity that reloads the activity's list on the
 * circle-update action taken from CircleConstants; intents with any other action are ignored.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.velrevo.yoyoapp.module.circle.CircleConstants;

//圈子更新广播接收者
class CircleUpdateReceiver extends BroadcastReceiver {




	final SelectFanLiangActivity activity;

	CircleUpdateReceiver(SelectFanLiangActivity activity){
		this.activity = activity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(CircleConstants.getCircleUpdateAction())) {
			// Starts over from page 1, as a pull-down does.
			activity.reloadList();
		}
	}

}
