/*
 * Click listener that passes the click to the bottom view's moreClickListener when it is not null.
 */
package net.velrevo.yoyoapp.module.topic.ui;

import android.view.View;

class TopicPostBottomReplyClickListener implements View.OnClickListener {
	final TopicPostBottomView view;

	TopicPostBottomReplyClickListener(TopicPostBottomView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.moreClickListener != null) {
			view.moreClickListener.onClick(v);
		}
	}
}
