/*
 * Polls a playing guide video every 500 ms and calls recordVersion once it is within six seconds
 * of its end.
 */
package net.velrevo.yoyoapp.module;

import android.os.Handler;
import android.os.Message;

class GuideProgressHandler extends Handler {

    final GuideActivity activity;

    GuideProgressHandler(GuideActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (activity.videoView.isPlaying()) {
            activity.videoDuration = activity.videoView.getDuration();
            // Example: a duration of 30000 at position 24500 leaves 5500 ≤ 6000, so recordVersion
            // runs and polling stops.
            if (activity.videoDuration
                    - activity.videoView.getCurrentPosition() <= 6000) {
                activity.recordVersion();
                return;
            }
        }
        if (activity.delayHandler != null)
            activity.delayHandler.sendEmptyMessageDelayed(1, 500L);
    }
}
