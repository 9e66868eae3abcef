package net.velrevo.yoyoapp.module.circle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Told when a host resigned ("retirement_apply_filter"): operator type 0 hands the circle over to
 * the chosen member ("circleName" carries the member's id); any other type reloads the list.
 */
class RetirementReceiver extends BroadcastReceiver {
	final CircleManageBaseActivity activity;

	RetirementReceiver(CircleManageBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		if (extras == null) {
			return;
		}
		if (extras.getInt("operator_type") == 0) {
			activity.changeCircleCreator(0, extras.getString("circleId"), extras.getString("circleName"));
		} else {
			activity.onRetirementApplied(0);
		}
	}
}
