/*
 * Runs on the view after a voice download. It stores the downloaded file path in UserPrefs under
 * the voice url, points the view at that path and plays it.
 */
package net.velrevo.yoyoapp.module.topic.ui;

import net.velrevo.yoyoapp.module.YoYoApplication;
import net.velrevo.yoyoapp.module.download.services.DownloadTask;
import net.velrevo.yoyoapp.module.topic.bean.Voice;
import net.velrevo.yoyoapp.util.UserPrefs;

class VoiceSaveTask implements Runnable {
	final VoiceDownloadListener parent;
	private final DownloadTask downloadTask;
	private final Voice voice;

	VoiceSaveTask(VoiceDownloadListener parent, DownloadTask task, Voice voice) {
		this.parent = parent;
		this.downloadTask = task;
		this.voice = voice;
	}

	@Override
	public void run() {
		try {
			String localPath = downloadTask.getSavePath();
			// The path is saved before playback, so it stays stored even if setLocalPath or
			// playLocal throws. Errors are only printed.
			UserPrefs.getInstance(YoYoApplication.getInstance()).saveValue(voice.url,
					localPath);
			parent.view.setLocalPath(localPath);
			parent.view.playLocal();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
