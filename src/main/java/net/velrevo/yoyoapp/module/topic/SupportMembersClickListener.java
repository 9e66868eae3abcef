/*
 * Click listener bound to its TopicPostCommentActivity; each click calls openSupportMembers and
 * ignores the clicked view.
 */
package net.velrevo.yoyoapp.module.topic;

import android.view.View;

/**
 * Opens the supporting member list.
 */
class SupportMembersClickListener implements View.OnClickListener {

	final TopicPostCommentActivity activity;

	SupportMembersClickListener(TopicPostCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.openSupportMembers();
	}
}
