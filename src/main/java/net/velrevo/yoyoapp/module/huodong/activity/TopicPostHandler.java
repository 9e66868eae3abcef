/*
 * Fills the promotion screen from a topic-post reply. On success the first post becomes the
 * activity's topicPost and fillTopic() redraws the screen from it. On failure, or when the reply
 * has no posts, only the loading hint is hidden.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.topic.bean.TopicPostResponse;

/**
 * Loads the promotion post the screen was opened for and shows it.
 */
class TopicPostHandler extends ResponeHandler<TopicPostResponse> {

	final HuodongExtendActivity activity;

	TopicPostHandler(HuodongExtendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(TopicPostResponse response, Object params) {
		LoadingHint.hideHint();
		// A null reply, null data or an empty list leaves topicPost as it was and redraws nothing.
		// Only index 0 is used, even when more posts come back.
		if (response != null && response.getData() != null && response.getData().size() > 0) {
			activity.topicPost = response.getData().get(0);
			activity.fillTopic();
		}
	}

	@Override
	public void onFailure(TopicPostResponse response, Object params) {
		LoadingHint.hideHint();
	}
}
