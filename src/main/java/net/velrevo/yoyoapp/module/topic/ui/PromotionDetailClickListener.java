/*
 * Click listener that opens the activity detail screen for the promotion view's activity, passing
 * its aid as the huodong_id extra.
 */
package net.velrevo.yoyoapp.module.topic.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import net.velrevo.yoyoapp.module.huodong.activity.HuodongDetailActivity;

class PromotionDetailClickListener implements View.OnClickListener {
	final ActivityPromotionDisplayView view;

	PromotionDetailClickListener(ActivityPromotionDisplayView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(view.context, HuodongDetailActivity.class);
		// The view's context is cast to Activity to start the screen, so it must be an Activity
		// context.
		intent.putExtra("huodong_id", view.activity.aid);
		((Activity) view.context).startActivity(intent);

	}

}
