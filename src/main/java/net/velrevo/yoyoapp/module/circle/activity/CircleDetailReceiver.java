package net.velrevo.yoyoapp.module.circle.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import net.velrevo.yoyoapp.module.circle.CircleConstants;

class CircleDetailReceiver extends BroadcastReceiver {
	final CircleDetailActivity2 activity;

	CircleDetailReceiver(CircleDetailActivity2 paramCircleDetailActivity2) {
		this.activity = paramCircleDetailActivity2;
	}

	@Override
	public void onReceive(Context paramContext, Intent paramIntent) {
		if (paramIntent.getAction().equals("retirement_broadcast_receiver")) {
			activity.bottomView.setVisibility(View.GONE);
		} else if (paramIntent.getAction().equals(CircleConstants.getCircleChangedAction())) {
			activity.dataChanged = true;
		}
	}
}
