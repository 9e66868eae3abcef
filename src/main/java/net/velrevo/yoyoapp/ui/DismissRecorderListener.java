package net.velrevo.yoyoapp.ui;

import android.view.View;

/**
 * Click listener to dismiss recorder dialog
 */
class DismissRecorderListener implements View.OnClickListener {

    // the recorder view that owns the dialog
    final VoiceRecorderView recorderView;

    DismissRecorderListener(VoiceRecorderView voiceRecorderView) {
        recorderView = voiceRecorderView;
    }

    @Override
    public void onClick(View v) {
        // This only dismisses the permission dialog. Recorder state is left as it is.
        recorderView.permissionDialog.dismiss();
    }
}
