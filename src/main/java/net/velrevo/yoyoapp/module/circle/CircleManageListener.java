package net.velrevo.yoyoapp.module.circle;

import android.view.View;

import java.util.ArrayList;

import net.velrevo.yoyoapp.module.circle.adapter.CircleManageClickListener;

/**
 * Clicks on an item's own views in an image list or grid, passed to onGridItemClick with the value
 * the view stands for (the first one offered, when several are).
 */
class CircleManageListener implements CircleManageClickListener {
	final AbsListViewBaseActivity activity;

	CircleManageListener(AbsListViewBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCircleManageCLickListener(View view, int position, ArrayList<Integer> actions) {
		if (actions != null && !actions.isEmpty()) {
			activity.onGridItemClick(actions.get(0), position, view);
		}
	}

	@Override
	public void onCircleMangeClickListenter(View view, int position, int value) {
		activity.onGridItemClick(value, position, view);
	}
}
