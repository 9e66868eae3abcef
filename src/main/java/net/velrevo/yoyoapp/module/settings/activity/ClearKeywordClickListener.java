/*
 * Click listener that sets the activity's searchWord to null. Later list responses then go to the
 * main list rather than the search results.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;

//清楚关键字事件监听器
class ClearKeywordClickListener implements View.OnClickListener {


	final RecruitCentralityCircleInterfaceOneActivity activity;

	ClearKeywordClickListener(RecruitCentralityCircleInterfaceOneActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.searchWord = null;
	}
}
