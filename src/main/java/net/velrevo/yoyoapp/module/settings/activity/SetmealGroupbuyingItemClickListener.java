/*
 * Routes a tap on the set-meal or group-buying list by the activity's type. Set-meal rows open the
 * purchase screen with a package id and month. Group-buying rows open the purchase introduction
 * with id, head count, price and, when set, the member group-buying parameter.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.util.ActivityLauncher;

class SetmealGroupbuyingItemClickListener implements AdapterView.OnItemClickListener {
	private final SeniorMemberSetmealGroupbuyingPreferentialActivity activity;

	SetmealGroupbuyingItemClickListener(SeniorMemberSetmealGroupbuyingPreferentialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// type must be non-null; any value other than the two names makes the tap do nothing.
		if (activity.type.equals("setmeal")) {
			// Set-meal rows index text1List and discountList directly, because each set-meal entry
			// fills both lists.
			String packageId = activity.text1List.get(position);
			String month = activity.discountList.get(position);
			bundle.putString("packageId", packageId);
			bundle.putString("month", month);
			ActivityLauncher.startActivityWithBundle(activity, PurchaseSetmealActivity.class, false, bundle);
		} else if (activity.type.equals("groupbuying")) {
			// Row 0 is the flat per-person row with no entries in the parallel lists, so row n
			// reads index n-1; tapping row 0 only makes the list non-clickable.
			if (position == 0) {
				activity.listView.setClickable(false);
			} else {
				String packageId = activity.text1List.get(position - 1);
				String population = activity.text2List.get(position - 1);
				String price = activity.idList.get(position - 1);
				bundle.putString("packageId", packageId);
				bundle.putString("population", population);
				bundle.putString("price", price);
				if (activity.groupBuyingParam != null) {
					bundle.putString("memberGroupBuying", activity.groupBuyingParam);
				}
				ActivityLauncher.startActivityWithBundle(activity, GroupbuyingPurchaseIntroduceActivity.class, false, bundle);
			}
		}
	}
}
