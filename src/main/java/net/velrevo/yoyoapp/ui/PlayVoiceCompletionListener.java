/*
 * Forwards a MediaPlayer completion to the static PlayVoiceView.onPlaybackFinished, passing along
 * the view and the wrapped completion listener.
 */
package net.velrevo.yoyoapp.ui;

import android.media.MediaPlayer;

class PlayVoiceCompletionListener implements
		MediaPlayer.OnCompletionListener {

	private final MediaPlayer.OnCompletionListener listener;
	private final PlayVoiceView playView;

	PlayVoiceCompletionListener(PlayVoiceView playView,
			MediaPlayer.OnCompletionListener listener) {
		this.playView = playView;
		this.listener = listener;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		PlayVoiceView.onPlaybackFinished(playView,listener, mp);
	}
}
