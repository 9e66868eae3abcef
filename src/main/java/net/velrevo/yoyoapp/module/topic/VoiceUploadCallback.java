/*
 * After the audio upload finishes, builds a new save bean with the activity's module and post id.
 * It wraps the uploaded URL and the duration in a Voice, then sends the body, with any
 * pendingContent, through sendCommentBody marked as voice.
 */
package net.velrevo.yoyoapp.module.topic;

import net.velrevo.yoyoapp.common.send.sendsystem.SSTM;
import net.velrevo.yoyoapp.common.send.sendsystem.bean.SSTM_SaveSetBean;
import net.velrevo.yoyoapp.common.upload.UploadCallback;
import net.velrevo.yoyoapp.common.upload.UploadResult;
import net.velrevo.yoyoapp.module.topic.bean.Voice;

/** Handles the upload callback for voice recording - sends the voice comment after the audio is uploaded. */
class VoiceUploadCallback implements UploadCallback {
    final VoiceRecordListener listener;
    private final int duration;

    VoiceUploadCallback(VoiceRecordListener listener, int duration) {
        this.listener = listener;
        this.duration = duration;
    }

    @Override
    public void onExecuted(UploadResult result) {
        // A new bean for each upload leaves the activity's shared saveSetBean, used by
        // SensitiveCheckHandler, untouched.
        SSTM_SaveSetBean bean = new SSTM_SaveSetBean();
        bean.setModule(listener.activity.adapterType);
        bean.setType("sav");
        bean.setParentId(listener.activity.postId);
        Voice voice = new Voice();
        voice.url = result.getUrl();
        // The duration is sent as text, so 7 becomes "7".
        voice.len = duration + "";
        String body = SSTM.getBody(bean, voice, listener.activity.pendingContent);
        listener.activity.sendCommentBody(body, true);
    }
}
