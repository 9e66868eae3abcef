/*
 * On click, dismisses the recruit dialog and then asks CircleRecruitActivity to request the
 * recruit status again. Closing the dialog this way therefore always triggers a fresh status
 * request.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;

class CircleRecruitDialogDismissListener implements View.OnClickListener {
	final CircleRecruitActivity activity;

	CircleRecruitDialogDismissListener(CircleRecruitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.recruitDialog.dismiss();
		activity.requestRecruitStatus();
	}
}
