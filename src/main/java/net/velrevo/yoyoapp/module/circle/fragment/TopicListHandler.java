package net.velrevo.yoyoapp.module.circle.fragment;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;

/**
 * Reply to asking about the posts that failed to send: either way the topic list is then loaded
 * again from the server.
 */
class TopicListHandler extends ResponeHandler<Response> {
	final CircleHomeFragment fragment;

	TopicListHandler(CircleHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Response response, Object requestObj) {
		fragment.loadTopics();
	}

	@Override
	public void onFailure(Response response, Object requestObj) {
		fragment.loadTopics();
	}
}
