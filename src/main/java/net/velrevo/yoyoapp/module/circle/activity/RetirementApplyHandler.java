/*
 * Handles a successful retirement application by navigating to the screen chosen by the activity's
 * switchFrom value.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.content.Intent;

import java.util.HashMap;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.settings.activity.CircleCreatorAuthorityActivity;
import net.velrevo.yoyoapp.util.BroadcastUtil;

class RetirementApplyHandler extends ResponeHandler<Response> {

	final RetirementApplyActivity activity;

	RetirementApplyHandler(RetirementApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	protected boolean isCancelToast() {
		return false;
	}

	@Override
	public void onFailure(Response response, Object extra) {
	}

	@Override
	public void onSuccess(Response response, Object extra) {
		HashMap<String, String> para = (HashMap<String, String>) extra;

		@SuppressWarnings("unused")
		int position = Integer.valueOf(para.get("position"));
		Intent intent = new Intent();
		// Flags are set before the target is chosen, so every branch reuses an existing instance
		// of its target and clears the screens above it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		
		// A switchFrom of 0 goes to MainActivity, 1 goes to UserJoinCirclesActivity, and any other
		// value goes to CircleCreatorAuthorityActivity.
		if (activity.switchFrom == 0) {
			intent.setClass(activity, MainActivity.class);
		} else if (activity.switchFrom == 1) {
			
			// Only the switchFrom 1 path sends the refresh_circle_fragment broadcast with
			// memberFlag before navigating.
			BroadcastUtil.sendBroadcast(activity, "refresh_circle_fragment", activity.memberFlag);
			intent.setClass(activity, UserJoinCirclesActivity.class);
			
		} else {
			intent.setClass(activity, CircleCreatorAuthorityActivity.class);
		}
		
		activity.startActivity(intent);
	}

}
