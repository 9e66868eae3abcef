package net.velrevo.yoyoapp.module.huodong.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Menu of a huodong that can no longer be stopped: 0 promotes it, 1 recommends it to friends.
 */
class RecommendMenuClickListener implements AdapterView.OnItemClickListener {

	final HuodongManagerActivity activity;

	RecommendMenuClickListener(HuodongManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.menuDialog.dismiss();
		if (position == 0) {
			activity.generalizeHuodong();
		} else if (position == 1) {
			activity.recommendToFriend();
		}
	}
}
