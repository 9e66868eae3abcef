/*
 * Keeps the first post of a topic-post reply as the activity's firstPost and ignores failures.
 */
package net.velrevo.yoyoapp.module.topic;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.topic.bean.TopicPostResponse;

class TopicPostResponseHandler extends ResponeHandler<TopicPostResponse> {

	final TopicPostActivity activity;
	
	TopicPostResponseHandler(TopicPostActivity activity) {
		this.activity = activity;
	}

	public void onSuccessResponse(TopicPostResponse response, Object userInfo) {
		// Only a non-empty list replaces firstPost; a null reply, null data or an empty list
		// leaves the old value in place.
		if (response != null && response.getData() != null && response.getData().size() > 0)
			this.activity.firstPost = response.getData().get(0);

	}

	public void onFailureResponse(TopicPostResponse response, Object userInfo) {

	}

	/**
	 * Returns true, unlike TopicCommentResponseHandler.
	 */
	@Override
	protected boolean isCancelToast() {
		return true;
	}

	@Override
	public void onFailure(TopicPostResponse response, Object userInfo) {
		onFailureResponse(response, userInfo);
	}

	@Override
	public void onSuccess(TopicPostResponse response, Object userInfo) {
		onSuccessResponse(response, userInfo);
	}
}
