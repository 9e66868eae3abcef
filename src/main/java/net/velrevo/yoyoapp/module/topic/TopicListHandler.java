/*
 * Treats any non-empty data list in the response as a finished send. It clears isSending, resets
 * the input bar and reply fields, and renews requestId. A null result, null data or an empty list
 * changes nothing, and failures are ignored.
 */
package net.velrevo.yoyoapp.module.topic;

import java.util.UUID;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.topic.bean.RequestCodeModelList;

/** Handles a request-code list response.
 * When it carries data, resets the input and reply state and renews the requestId. */
class TopicListHandler extends ResponeHandler<RequestCodeModelList> {
    final TopicPostCommentActivity activity;

    TopicListHandler(TopicPostCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isCacheData(Object data) {
        return false;
    }

    public void handleListResult(RequestCodeModelList result, Object requestCode) {
        if (result != null && result.getData() != null && result.getData().size() > 0) {
            activity.isSending = false;
            activity.sendBottomView.initView();
            activity.replyNickname = null;
            activity.replyUsername = null;
            activity.pendingContent = null;
            // Renewing the id here matches PostCommentHandler's success path, so the next send
            // uses a different requestId.
            activity.requestId = UUID.randomUUID().toString();
        }
    }

    public void handleListFailure(RequestCodeModelList response, Object requestObj) {
    }

    @Override
    public void onFailure(RequestCodeModelList response, Object requestObj) {
        handleListFailure(response, requestObj);
    }

    @Override
    public void onSuccess(RequestCodeModelList response, Object requestObj) {
        handleListResult(response, requestObj);
    }
}
