/*
 * Click listener that routes a tap to HuodongDetailActivity's back handling, acting like the
 * system back key.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.view.View;

class HuodongDetailBackListener implements View.OnClickListener {

	final HuodongDetailActivity activity;
	
	HuodongDetailBackListener(HuodongDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
