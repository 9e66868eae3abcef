package net.velrevo.yoyoapp.module.topic;

import net.velrevo.yoyoapp.module.circle.activity.CircleDetailActivity;
import net.velrevo.yoyoapp.module.topic.adapter.BaseTopicPostAdapter;
import net.velrevo.yoyoapp.ui.ActionCallback;
import net.velrevo.yoyoapp.util.YoYoEnum.CircleMemberType;

/**
 * Sets the adapter's member type to member when the circle detail page
 * finished with result 12.
 */
class CircleMemberRefreshListener implements ActionCallback {

	final TopicPostActivity activity;
	
	CircleMemberRefreshListener(TopicPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction() {
		// Acts only when the circle detail page last finished with result 12.
		if (CircleDetailActivity.lastActivityResult == 12) {
			((BaseTopicPostAdapter) this.activity.getAdapter()).setMemberType(CircleMemberType.Member.value);
		}
	}
}
