package net.velrevo.yoyoapp.module.topic;

import android.content.DialogInterface;

/** Resets isSending when the loading hint shown for the voice upload is dismissed. */
class LoadingDismissListener implements DialogInterface.OnDismissListener {
    final VoiceRecordListener listener;

    LoadingDismissListener(VoiceRecordListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clears the flag on any dismissal, whether the send finished or the hint was cancelled.
        listener.activity.isSending = false;
    }
}
