package net.velrevo.yoyoapp.module.huodong.activity;

import android.view.View;

/**
 * Title bar back button of the score screen; acts like the system back key.
 */
class ScoreBackClickListener implements View.OnClickListener {

	final HuodongScoreActivity activity;

	ScoreBackClickListener(HuodongScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
