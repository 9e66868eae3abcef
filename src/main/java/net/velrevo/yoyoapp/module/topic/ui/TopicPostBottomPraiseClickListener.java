/*
 * Click listener that forwards the click to the bottom view's ownerClickListener, if one is set.
 */
package net.velrevo.yoyoapp.module.topic.ui;

import android.view.View;

class TopicPostBottomPraiseClickListener implements View.OnClickListener {
	final TopicPostBottomView view;

	TopicPostBottomPraiseClickListener(TopicPostBottomView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.ownerClickListener != null) {
			view.ownerClickListener.onClick(v);
		}
	}
}
