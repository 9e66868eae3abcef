/*
 * Click listener that hands the click to the content view's handleMemberAction.
 */
package net.velrevo.yoyoapp.module.topic.ui;

import android.view.View;

class TopicPostContentClickListener implements View.OnClickListener {
	final TopicPostContentView view;

	TopicPostContentClickListener(TopicPostContentView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.handleMemberAction();
	}
}
