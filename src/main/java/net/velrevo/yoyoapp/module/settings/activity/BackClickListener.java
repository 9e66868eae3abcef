/*
 * Click listener that hands a tap on its view to the activity's onBackPressed, as the back key
 * would.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;

// 返回键
class BackClickListener implements View.OnClickListener {

	final RecruitCentralityCircleInterfaceOneActivity activity;

	BackClickListener(RecruitCentralityCircleInterfaceOneActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}
}
