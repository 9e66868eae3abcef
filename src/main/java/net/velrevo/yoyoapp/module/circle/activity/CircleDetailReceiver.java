/*
 * Reacts to two broadcasts for CircleDetailActivity2: the retirement action hides its bottom bar,
 * and the circle-changed action only sets dataChanged so the activity can act on it later.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import net.velrevo.yoyoapp.module.circle.CircleConstants;

class CircleDetailReceiver extends BroadcastReceiver {
	final CircleDetailActivity2 activity;

	CircleDetailReceiver(CircleDetailActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("retirement_broadcast_receiver")) {
			activity.bottomView.setVisibility(View.GONE);
		} else if (intent.getAction().equals(CircleConstants.getCircleChangedAction())) {
			activity.dataChanged = true;
		}
	}
}
