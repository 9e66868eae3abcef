package net.velrevo.yoyoapp.module.topic;

import android.view.View;

/**
 * Opens the supporting member list.
 */
class CommentSendClickListener implements View.OnClickListener {

	final TopicPostCommentActivity activity;

	CommentSendClickListener(TopicPostCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		// Despite the class name, the click opens the support member list.
		this.activity.openSupportMembers();
	}
}
