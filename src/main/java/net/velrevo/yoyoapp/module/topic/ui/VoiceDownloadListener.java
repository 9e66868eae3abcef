/*
 * Reacts to a finished voice download by posting a VoiceSaveTask to the view. Start, pause and
 * failure callbacks do nothing.
 */
package net.velrevo.yoyoapp.module.topic.ui;

import net.velrevo.yoyoapp.module.download.services.DownloadListener;
import net.velrevo.yoyoapp.module.download.services.DownloadTask;
import net.velrevo.yoyoapp.module.topic.bean.Voice;

class VoiceDownloadListener implements DownloadListener {
	final PlayVoiceView2 view;
	private final Voice voice;

	VoiceDownloadListener(PlayVoiceView2 view, Voice voice) {
		this.view = view;
		this.voice = voice;
	}

	@Override
	public void onDownloadStart(DownloadTask task) {

	}

	@Override
	public void onDownloadFailed(DownloadTask task, Throwable e) {
	}

	@Override
	public void onDownloadPaused(DownloadTask task) {

	}

	@Override
	public void onDownloadComplete(DownloadTask task) {
		try {
			// Posting runs the save and playback on the view's UI thread. Anything thrown by post
			// is swallowed.
			view.post(new VoiceSaveTask(this, task, voice));
		} catch (Throwable e) {
		}

	}
}
