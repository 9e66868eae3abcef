package net.velrevo.yoyoapp.module.circle.activity;

import android.view.View;

import net.velrevo.yoyoapp.module.settings.activity.IntegralCommonHTMLActivity;

/**
 * The title bar's right button on "circles I manage": opens the circle management score page
 * (page type 3).
 */
class MyCirclesTitlebarListener implements View.OnClickListener {
	final MyManageCirclesActivity activity;

	MyCirclesTitlebarListener(MyManageCirclesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		IntegralCommonHTMLActivity.launch(activity, 3);
	}
}
