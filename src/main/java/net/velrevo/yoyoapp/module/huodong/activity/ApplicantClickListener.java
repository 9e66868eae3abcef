package net.velrevo.yoyoapp.module.huodong.activity;

import net.velrevo.yoyoapp.module.circle.CircleCallback;

/**
 * Once an application was accepted or rejected, the applicant list is loaded again.
 */
class ApplicantClickListener implements CircleCallback {

	final HuodongJoininApplyActivity activity;

	ApplicantClickListener(HuodongJoininApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onApplyHandled(int value) {
		activity.refresh();
	}
}
