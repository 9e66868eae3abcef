/*
 * Click listener that routes a tap to DeadlineChooseActivity's back handling, so the view acts
 * like the system back key.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.view.View;

class DeadlineChooseBackListener implements View.OnClickListener {

	final DeadlineChooseActivity activity;
	
	DeadlineChooseBackListener(DeadlineChooseActivity activity) {
		this.activity = activity;
	}	
	
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}

}
