/*
 * Click listener that opens the circle search screen from the activity's context, passing the
 * fixed value 6 as FindCircleActivity.start's second argument.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;

import net.velrevo.yoyoapp.module.circle.activity.FindCircleActivity;

//查找圈子点击事件
class FindCircleClickListener implements View.OnClickListener {

	final RecruitCentralityCircleInterfaceOneActivity activity;

	FindCircleClickListener(RecruitCentralityCircleInterfaceOneActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		FindCircleActivity.start(activity.getContext(),
				6);
	}
}
