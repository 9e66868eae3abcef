package net.velrevo.yoyoapp.module.huodong.activity;

import android.media.MediaPlayer;

/**
 * When the slogan has played to its end, the next tap plays it again.
 */
class VoicePlayListener implements MediaPlayer.OnCompletionListener {

	final HuodongExtendActivity activity;

	VoicePlayListener(HuodongExtendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		activity.playState = 0;
	}
}
