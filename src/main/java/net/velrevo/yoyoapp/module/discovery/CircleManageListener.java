/*
 * Receives taps from the circle grid adapter and forwards the tapped position to
 * DiscoveryMainFragment.openCircleItem.
 */
package net.velrevo.yoyoapp.module.discovery;

import android.view.View;

import java.util.ArrayList;

import net.velrevo.yoyoapp.module.circle.adapter.CircleManageClickListener;

class CircleManageListener implements CircleManageClickListener {
	final DiscoveryMainFragment owner;

	CircleManageListener(DiscoveryMainFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onCircleManageCLickListener(View v, int position, ArrayList<Integer> seqs) {
	}

	@Override
	public void onCircleMangeClickListenter(View v, int position, int stateNow) {
		owner.openCircleItem(position);
	}

}
