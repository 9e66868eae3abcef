/*
 * Click listener that closes HuodongDetailActivity's member filter menu; memberFilterMenu must
 * already exist when a click arrives, or the call throws.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {

	final HuodongDetailActivity activity;
	
	DialogDismissListener(HuodongDetailActivity activity) {
		this.activity = activity;
	}	
	
	@Override
	public void onClick(View v) {
		activity.memberFilterMenu.dismiss();
	}
}
