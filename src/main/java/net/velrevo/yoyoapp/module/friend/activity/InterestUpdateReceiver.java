/*
 * On the interest-changed broadcast, replaces the interest activity's labels with the list carried
 * in the intent, rebuilds the interest views from it and marks the change for broadcasting.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.velrevo.yoyoapp.util.BroadcastActions;

/**
 * 用于接收兴趣广播
 */
class InterestUpdateReceiver extends BroadcastReceiver {
	final PersonalInterestActivity activity;
	
	InterestUpdateReceiver(PersonalInterestActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		String interestKey = BroadcastActions.getInterentChangedActionKey();
		if(interestKey.equals(action))
		{
			// The extra is stored under the same key as the action, and the raw cast assumes it is
			// an ArrayList.
			activity.personalLabels = (java.util.ArrayList) intent.getSerializableExtra(interestKey);
			activity.interestView.setItems(activity.buildInterestViews(activity.personalLabels, false));
			activity.shouldBroadcast = true;
		}
	}

}
