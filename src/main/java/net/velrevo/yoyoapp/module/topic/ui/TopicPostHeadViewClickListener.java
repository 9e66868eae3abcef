/*
 * Starts ModifiedPostActivity on click with the header view's context and post, both read when the
 * click happens rather than when the listener is built.
 */
package net.velrevo.yoyoapp.module.topic.ui;

import android.view.View;

import net.velrevo.yoyoapp.module.topic.ModifiedPostActivity;

class TopicPostHeadViewClickListener implements View.OnClickListener {

	final TopicPostHeadView headView;

	TopicPostHeadViewClickListener(TopicPostHeadView topicPostHeadView) {
		this.headView = topicPostHeadView;
	}

	@Override
	public void onClick(View v) {
		
		//启动编辑贴子界面
		ModifiedPostActivity.start(headView.context,headView.post);
	}

}
