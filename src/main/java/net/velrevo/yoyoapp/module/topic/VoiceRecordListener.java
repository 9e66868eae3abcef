/*
 * When recording finishes with a file, shows the loading hint and attaches a dismiss listener that
 * clears isSending. It then uploads the file with a callback that carries the duration and sends
 * the voice comment once the upload completes. The no-argument completion does nothing.
 */
package net.velrevo.yoyoapp.module.topic;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.send.ui.BottomView.OnRecordComplete;
import net.velrevo.yoyoapp.common.upload.FileUploader;

/** Handles voice recording completion - uploads the recorded audio file and sends the comment. */
class VoiceRecordListener implements OnRecordComplete {
    final TopicPostCommentActivity activity;

    VoiceRecordListener(TopicPostCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordComplete(String filePath, int duration) {
        LoadingHint.showHint(activity);
        LoadingHint.getInstance().setOnDismissListener(new LoadingDismissListener(this));
        FileUploader.upload(filePath, new VoiceUploadCallback(this, duration));
    }

    @Override
    public void onRecordComplete() {
    }
}
