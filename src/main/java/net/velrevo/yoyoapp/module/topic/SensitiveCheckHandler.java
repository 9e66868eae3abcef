/*
 * Decides whether a text comment's pendingContent is sent, based on the content-check response. A
 * data value of 1 stops the send with a toast. Any other value shows the loading hint, fills the
 * activity's saveSetBean with module, type and parent id, builds a body with no voice and passes
 * it to sendCommentBody. A failed check only clears isSending and hides the hint.
 */
package net.velrevo.yoyoapp.module.topic;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.send.sendsystem.SSTM;
import net.velrevo.yoyoapp.common.send.sendsystem.bean.SSTM_SaveSetBean;
import net.velrevo.yoyoapp.module.circle.bean.SensitiveModel;
import net.velrevo.yoyoapp.util.ToastUtil;

/** Handles the result of the sensitive word check:
 * if clean, proceeds to send the comment; if sensitive, shows an error toast. */
class SensitiveCheckHandler extends ResponeHandler<SensitiveModel> {
    final TopicPostCommentActivity activity;

    SensitiveCheckHandler(TopicPostCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    protected boolean isCancelToast() {
        return false;
    }

    public void handleSensitiveResult(SensitiveModel model, Object requestCode) {
        if (model.data == 1) {
            activity.isSending = false;
            LoadingHint.hideHint();
            ToastUtil.showTopToast("含有敏感内容，请修改后再发送");
        } else {
            LoadingHint.showHint(activity);
            // The bean is created once and reused across sends, so each send overwrites these
            // three fields.
            if (activity.saveSetBean == null) {
                activity.saveSetBean = new SSTM_SaveSetBean();
            }
            activity.saveSetBean.setModule(activity.adapterType);
            activity.saveSetBean.setType("sav");
            activity.saveSetBean.setParentId(activity.postId);
            String body = SSTM.getBody(activity.saveSetBean, null, activity.pendingContent);
            // false here, versus true in VoiceUploadCallback, marks this body as a text comment
            // for sendCommentBody.
            activity.sendCommentBody(body, false);
        }
    }

    public void onSensitiveCheckFailed(SensitiveModel model, Object requestCode) {
        activity.isSending = false;
        LoadingHint.hideHint();
    }

    @Override
    public void onFailure(SensitiveModel response, Object requestObj) {
        onSensitiveCheckFailed(response, requestObj);
    }

    @Override
    public void onSuccess(SensitiveModel response, Object requestObj) {
        handleSensitiveResult(response, requestObj);
    }
}
