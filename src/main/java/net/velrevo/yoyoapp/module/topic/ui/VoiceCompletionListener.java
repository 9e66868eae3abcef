/*
 * On playback completion, resets the voice view and then notifies PlayVoiceView2's static
 * completionListener, if one is set.
 */
package net.velrevo.yoyoapp.module.topic.ui;

import android.media.MediaPlayer;

class VoiceCompletionListener implements MediaPlayer.OnCompletionListener {
	final PlayVoiceView2 view;

	VoiceCompletionListener(PlayVoiceView2 view) {
		this.view = view;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		view.reset();
		if (PlayVoiceView2.completionListener != null) {
			PlayVoiceView2.completionListener.onCompletion(mp);
		}
	}
}
