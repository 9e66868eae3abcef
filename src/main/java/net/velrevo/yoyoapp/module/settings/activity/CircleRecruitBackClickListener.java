/*
 * On click, asks CircleRecruitActivity to show its recruit dialog. The listener holds no state
 * beyond that activity.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;

class CircleRecruitBackClickListener implements View.OnClickListener {
	final CircleRecruitActivity activity;
	
	CircleRecruitBackClickListener(CircleRecruitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showRecruitDialog();
	}
}
