/*
 * Broadcast receiver that replaces the activity's personal labels when the interest-changed
 * broadcast arrives; it ignores any other action.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.velrevo.yoyoapp.util.BroadcastActions;

class FirstClassInterestReceiver extends BroadcastReceiver {
	final FirstClassInterestActivity activity;

	FirstClassInterestReceiver(FirstClassInterestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// The same key names both the action and the extra that holds the serializable label list.
		// The list is cast to ArrayList without a type check.
		String changedAction = BroadcastActions.getInterentChangedActionKey();

		if (changedAction.equals(action)) {
			activity.personalLabels = (java.util.ArrayList) intent
					.getSerializableExtra(changedAction);
		}
	}

}
