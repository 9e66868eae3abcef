/*
 * Item listener for the management menu dialog that maps row positions to the manager activity's
 * actions.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Management menu: 0 promotes the huodong, 1 recommends it to friends, 2 stops it.
 */
class ManageMenuClickListener implements AdapterView.OnItemClickListener {

	final HuodongManagerActivity activity;

	ManageMenuClickListener(HuodongManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Every tap closes the dialog first; a position other than 0 to 2 does nothing more.
		activity.menuDialog.dismiss();
		if (position == 0) {
			activity.generalizeHuodong();
		} else if (position == 1) {
			activity.recommendToFriend();
		} else if (position == 2) {
			activity.endHuodong();
		}
	}
}
