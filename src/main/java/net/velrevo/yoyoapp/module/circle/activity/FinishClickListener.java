/*
 * Click that calls startCategoryCheck on the create-circle activity and then finishes it.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	final CreateCircleStep2Activity activity;

	FinishClickListener(CreateCircleStep2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startCategoryCheck();
		activity.finish();
	}

}
