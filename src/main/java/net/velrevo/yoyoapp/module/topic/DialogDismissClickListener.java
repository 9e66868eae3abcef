/*
 * Closes the activity's confirmDialog on click and does nothing else, so the dialog must already
 * exist.
 */
package net.velrevo.yoyoapp.module.topic;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {

	final TopicPostCommentActivity activity;
	
	DialogDismissClickListener(TopicPostCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.confirmDialog.dismiss();
	}
}
