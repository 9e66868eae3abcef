package net.velrevo.yoyoapp.module.topic;

import android.view.View;

/**
 * Forwards clicks on the comment bar to the activity.
 */
class CommentTabClickListener implements View.OnClickListener {

	final TopicPostCommentActivity activity;

	CommentTabClickListener(TopicPostCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The click has no further logic here; all handling lives in the activity.
		this.activity.onCommentBarClicked();
	}
}
