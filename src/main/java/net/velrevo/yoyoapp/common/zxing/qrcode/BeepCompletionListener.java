/*
 * Rewinds the beep player to the start each time it finishes, so the next start() in
 * CaptureActivity replays the whole sound.
 */
package net.velrevo.yoyoapp.common.zxing.qrcode;

import android.media.MediaPlayer;

class BeepCompletionListener implements MediaPlayer.OnCompletionListener       {

    BeepCompletionListener(CaptureActivity captureactivity)
    {
        super();
        this.captureActivity = captureactivity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaplayer)
    {
        mediaplayer.seekTo(0);
    }

    final CaptureActivity captureActivity;
}
