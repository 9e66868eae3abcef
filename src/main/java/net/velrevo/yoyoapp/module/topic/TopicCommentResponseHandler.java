/*
 * Receives the comment-list reply for TopicPostCommentActivity. Both outcomes hide the loading
 * hint. Success hands the data and userInfo to onCommentsLoaded, and failure only ends the
 * refresh. When pageType is 0, the send bar is shown again either way.
 */
package net.velrevo.yoyoapp.module.topic;

import android.view.View;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.topic.bean.TopicCommentResponse;

class TopicCommentResponseHandler extends ResponeHandler<TopicCommentResponse> {

	final TopicPostCommentActivity activity;
	
	TopicCommentResponseHandler(TopicPostCommentActivity activity) {
		this.activity = activity;
	}

	public void onSuccessResponse(TopicCommentResponse response, Object userInfo) {
		LoadingHint.hideHint();
		// response must be non-null here, since getData is called on it directly.
		this.activity.onCommentsLoaded(response.getData(), userInfo);
		if (this.activity.pageType == 0) {
			this.activity.sendBottomView.setVisibility(View.VISIBLE);
		}
	}

	public void onFailureResponse(TopicCommentResponse response, Object userInfo) {
		LoadingHint.hideHint();
		this.activity.finishRefresh();
		if (this.activity.pageType == 0) {
			this.activity.sendBottomView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns false, unlike TopicPostResponseHandler, which returns true.
	 */
	@Override
	protected boolean isCancelToast() {
		return false;
	}

	@Override
	public void onFailure(TopicCommentResponse response, Object userInfo) {
		onFailureResponse(response, userInfo);
	}

	@Override
	public void onSuccess(TopicCommentResponse response, Object userInfo) {
		onSuccessResponse(response, userInfo);
	}
}
