package net.velrevo.yoyoapp.module.huodong.activity;

import android.view.View;

/**
 * Title bar back button of the huodong introduction; acts like the system back key.
 */
class BackClickListener implements View.OnClickListener {

	final HuodongIntroActivity activity;

	BackClickListener(HuodongIntroActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
