package net.velrevo.yoyoapp.module.huodong.activity;

import android.view.View;

/**
 * Title bar back button of the member score screen; acts like the system back key.
 */
class MemberScoreBackClickListener implements View.OnClickListener {

	final HuodongMemberScoreActivity activity;

	MemberScoreBackClickListener(HuodongMemberScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
