/*
 * Forwards a category cell click to the group adapter so that the circle page opens. The arguments
 * are reordered because openCircle takes the group position first, and the operations callback
 * does nothing.
 */
package net.velrevo.yoyoapp.module.circle.adapter;

import android.view.View;

import java.util.ArrayList;

class CircleGridClickListener implements CircleManageClickListener {

	final CircleGroupAdapter adapter;

	CircleGridClickListener(CircleGroupAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onCircleMangeClickListenter(View view, int childPosition, int groupPosition) {
		adapter.openCircle(groupPosition, childPosition);
	}

	@Override
	public void onCircleManageCLickListener(View view, int position, ArrayList<Integer> ops) {
	}

}
