package net.velrevo.yoyoapp.module.huodong.activity;

import android.view.View;

/**
 * Title bar menu button of the management screen: while the huodong has not started (status 1
 * or 2) the menu can also stop it; afterwards it only offers promoting and recommending.
 */
class TitleMenuClickListener implements View.OnClickListener {

	final HuodongManagerActivity activity;

	TitleMenuClickListener(HuodongManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.status < 3) {
			activity.showManageMenu();
		} else {
			activity.showRecommendMenu();
		}
	}
}
