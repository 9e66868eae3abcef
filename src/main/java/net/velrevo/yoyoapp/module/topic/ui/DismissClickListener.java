/*
 * Click listener that dismisses the dialog held by the given TopicPostContentView.
 */
package net.velrevo.yoyoapp.module.topic.ui;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final TopicPostContentView view;

	DismissClickListener(TopicPostContentView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.dialog.dismiss();
	}
}
