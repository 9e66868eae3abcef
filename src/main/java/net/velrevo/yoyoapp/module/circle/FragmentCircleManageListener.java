package net.velrevo.yoyoapp.module.circle;

import android.view.View;

import java.util.ArrayList;

import net.velrevo.yoyoapp.module.circle.adapter.CircleManageClickListener;

/**
 * Clicks on an item's own views in a list fragment, passed to onItemsChecked (a single value as a
 * list of one).
 */
class FragmentCircleManageListener implements CircleManageClickListener {
	final BaseListViewFragment fragment;

	FragmentCircleManageListener(BaseListViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCircleManageCLickListener(View view, int position, ArrayList<Integer> actions) {
		fragment.onItemsChecked(view, position, actions);
	}

	@Override
	public void onCircleMangeClickListenter(View view, int position, int value) {
		ArrayList<Integer> values = new ArrayList<Integer>();
		values.add(value);
		fragment.onItemsChecked(view, position, values);
	}
}
