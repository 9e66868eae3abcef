package net.velrevo.yoyoapp.module.circle;

import android.view.View;

import java.util.ArrayList;

import net.velrevo.yoyoapp.module.circle.adapter.CircleManageClickListener;

/**
 * Clicks on an item's own views in a list screen, passed to onItemsChecked (a single value as a
 * list of one).
 */
class ActivityCircleManageListener implements CircleManageClickListener {
	final BaseListViewActivity activity;

	ActivityCircleManageListener(BaseListViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCircleManageCLickListener(View view, int position, ArrayList<Integer> actions) {
		activity.onItemsChecked(view, position, actions);
	}

	@Override
	public void onCircleMangeClickListenter(View view, int position, int value) {
		ArrayList<Integer> values = new ArrayList<Integer>();
		values.add(value);
		activity.onItemsChecked(view, position, values);
	}
}
