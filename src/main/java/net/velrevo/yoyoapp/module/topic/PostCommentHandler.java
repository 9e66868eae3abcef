/*
 * Processes the server reply to a comment send, whether text or voice. Both outcomes hide the
 * loading hint and clear isSending. Success marks the user as a topic member, resets the input bar
 * and reply targets, takes bigintTime from the last loaded comment and renews requestId. Failure
 * shows the server message. It renews requestId only for voice sends or the exist code, and the
 * exist code is then handled much like a success that also raises the post's comment count.
 */
package net.velrevo.yoyoapp.module.topic;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.UUID;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.send.sendsystem.SSTM;
import net.velrevo.yoyoapp.util.ToastUtil;

/** Handles the result of posting a comment (text or voice).
 * On failure, resets the sending state and, for voice or an already existing comment, regenerates the requestId.
 * On success, resets the input and reply state. */
class PostCommentHandler extends ResponeHandler<Response> {
    final TopicPostCommentActivity activity;

    PostCommentHandler(TopicPostCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    protected boolean isCancelToast() {
        return true;
    }

    @Override
    public void onSuccess(Response result, Object data) {
        activity.isTopicMember = 1;
        LoadingHint.hideHint();
        activity.isSending = false;
        activity.postEdited = true;
        activity.sendBottomView.initView();
        activity.clearReplyFocus();
        // adapterType 32 stores the flag as "1", and every other type stores "true".
        if (activity.adapterType == 32) {
            activity.isForwardPage = "1";
        } else {
            activity.isForwardPage = "true";
        }
        // bigintTime takes the last loaded comment's time, or -1 when no comments are loaded,
        // before scrollToCommentAnchor is called.
        if (activity.comments.size() > 0) {
            activity.bigintTime = activity.comments.get(activity.comments.size() - 1).getBigintTime();
        } else {
            activity.bigintTime = -1L;
        }
        activity.scrollToCommentAnchor();
        activity.replyNickname = null;
        activity.replyUsername = null;
        activity.pendingContent = null;
        if (!TextUtils.isEmpty(result.getMsg()) && result.getMsg().contains("敏感")) {
            ToastUtil.showTopToast(result.getMsg());
        }
        // Renewing the id here means the next send carries a different requestId.
        activity.requestId = UUID.randomUUID().toString();
    }

    @Override
    public void onFailure(Response result, Object data) {
        LoadingHint.hideHint();
        activity.isSending = false;
        if (result != null && !TextUtils.isEmpty(result.getMsg())) {
            ToastUtil.showTopToast(result.getMsg());
        }
        // data must be the HashMap sent with the request, holding isSendVoice as a string. A
        // case-insensitive "true" renews requestId; any other value, or a missing key, keeps it.
        if (Boolean.valueOf((String) ((HashMap) data).get("isSendVoice"))) {
            activity.requestId = UUID.randomUUID().toString();
        }
        if (result != null && result.getCode() == SSTM.getExistCode()) {
            activity.postEdited = true;
            activity.sendBottomView.initView();
            activity.clearReplyFocus();
            activity.requestId = UUID.randomUUID().toString();
            activity.scrollToCommentAnchor();
            activity.replyNickname = null;
            activity.replyUsername = null;
            activity.pendingContent = null;
            activity.post.setCommentcount(activity.post.getCommentcount() + 1);
        }
    }
}
