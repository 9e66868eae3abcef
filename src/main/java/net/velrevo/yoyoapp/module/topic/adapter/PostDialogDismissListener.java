package net.velrevo.yoyoapp.module.topic.adapter;

import android.view.View;

class PostDialogDismissListener implements View.OnClickListener {
	final TopicPostAdapter owner;

	PostDialogDismissListener(TopicPostAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Assumes dialog was created before this listener fires.
		owner.dialog.dismiss();
	}
}
