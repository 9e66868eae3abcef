/*
 * Opens the offer screen for the tapped row of the expenses list. Rows 0 and 1 open the set-meal
 * and group-buying screen with name set to setmeal or groupbuying. Row 2 opens the special-offer
 * screen and passes the latest server time as newTime.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.util.ActivityLauncher;

class SeniorMemberExpensesItemClickListener implements AdapterView.OnItemClickListener {
	private final SeniorMemberExpensesActivity activity;

	SeniorMemberExpensesItemClickListener(SeniorMemberExpensesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		if (position == 0) {
			bundle.putString("name", "setmeal");
			ActivityLauncher.startActivityWithBundle(activity, SeniorMemberSetmealGroupbuyingPreferentialActivity.class, false, bundle);
		} else if (position == 1) {
			bundle.putString("name", "groupbuying");
			ActivityLauncher.startActivityWithBundle(activity, SeniorMemberSetmealGroupbuyingPreferentialActivity.class, false, bundle);
		} else if (position == 2) {
			bundle.putString("name", "name");
			bundle.putLong("newTime", activity.serverTime);
			ActivityLauncher.startActivityWithBundle(activity, SeniorMemberSpecialPreferentialActivity.class, false, bundle);
		}
	}
}
