/*
 * Click listener that first dismisses the content view's dialog and then opens the member
 * introduction screen with the view's own context.
 */
package net.velrevo.yoyoapp.module.topic.ui;

import android.view.View;

import net.velrevo.yoyoapp.module.settings.activity.MemberIntroduceActivity;
import net.velrevo.yoyoapp.util.ActivityLauncher;

class MemberIntroduceClickListener implements View.OnClickListener {
	final TopicPostContentView view;

	MemberIntroduceClickListener(TopicPostContentView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.dialog.dismiss();
		ActivityLauncher.openActivity(view.getContext(), MemberIntroduceActivity.class);
	}
}
