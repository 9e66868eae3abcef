package net.velrevo.yoyoapp.module.circle;

import android.view.View;

import java.util.ArrayList;

/**
 * Clicks on an item's own views in a circle list fragment, passed to its itemViewClicked hooks.
 */
class CircleManageClickListener implements net.velrevo.yoyoapp.module.circle.adapter.CircleManageClickListener {
	final CircleListViewBaseFragment fragment;

	CircleManageClickListener(CircleListViewBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCircleManageCLickListener(View view, int position, ArrayList<Integer> actions) {
		fragment.itemViewClicked(view, position, actions);
	}

	@Override
	public void onCircleMangeClickListenter(View view, int position, int value) {
		fragment.itemViewClicked(position, value);
	}
}
