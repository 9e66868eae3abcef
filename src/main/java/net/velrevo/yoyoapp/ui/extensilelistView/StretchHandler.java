/*
 * Runs one shrink step of the header stretch for each message, on the thread that owns the
 * handler.
 */
package net.velrevo.yoyoapp.ui.extensilelistView;

import android.os.Handler;
import android.os.Message;

class StretchHandler extends Handler {
    final HeaderBaseLayout layout;

    StretchHandler(HeaderBaseLayout layout) {
        this.layout = layout;
    }

    @Override
    public void handleMessage(Message msg) {
        // Each message shrinks the stretch by one pixel; at zero it stops the posting thread and
        // applies a final stretch of zero.
        if (msg.what == 0) {
            this.layout.applyStretch(this.layout.stretchHeight - 1);
            if (this.layout.stretchHeight <= 0) {
                this.layout.refreshThread.stopThread();
                this.layout.applyStretch(0);
            }
        }

    }
}
