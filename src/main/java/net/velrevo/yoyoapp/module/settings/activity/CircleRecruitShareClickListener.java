/*
 * On click, clears the stored user info through UserPrefs and then dismisses the recruit dialog of
 * CircleRecruitActivity. It does no other work.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;

import net.velrevo.yoyoapp.util.UserPrefs;

class CircleRecruitShareClickListener implements View.OnClickListener {
	final CircleRecruitActivity activity;

	CircleRecruitShareClickListener(CircleRecruitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		UserPrefs.getInstance(activity).clearUserInfo();
		activity.recruitDialog.dismiss();
	}
}
