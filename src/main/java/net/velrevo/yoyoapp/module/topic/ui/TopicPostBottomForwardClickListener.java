/*
 * Click listener that, when a commentClickListener is set, first refreshes the like icon from
 * likeState and then forwards the click to it.
 */
package net.velrevo.yoyoapp.module.topic.ui;

import android.view.View;

class TopicPostBottomForwardClickListener implements View.OnClickListener {
	final TopicPostBottomView view;

	TopicPostBottomForwardClickListener(TopicPostBottomView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.commentClickListener != null) {
			view.setLikeIcon(view.likeView, view.likeState);
			view.commentClickListener.onClick(v);
		}
	}
}
