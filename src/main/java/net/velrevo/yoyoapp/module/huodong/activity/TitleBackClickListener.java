package net.velrevo.yoyoapp.module.huodong.activity;

import android.view.View;

/**
 * Title bar back button of the management screen; acts like the system back key.
 */
class TitleBackClickListener implements View.OnClickListener {

	final HuodongManagerActivity activity;

	TitleBackClickListener(HuodongManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
