/*
 * Download listener for one voice message at a list position. On completion it saves the file path
 * on a MessagePathSaveThread and asks the adapter for a delayed refresh marked successful. On
 * failure it requests the same refresh with no path, marked failed. Start and pause events are
 * ignored.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import net.velrevo.yoyoapp.module.download.services.DownloadListener;
import net.velrevo.yoyoapp.module.download.services.DownloadTask;
import net.velrevo.yoyoapp.module.friend.been.ChatMessage;

class VoiceDownloadCallback implements DownloadListener {

	final FriendChatAdapter adapter;
	private final ChatMessage message;
	private final int position;

	VoiceDownloadCallback(FriendChatAdapter adapter, ChatMessage message,
			int position) {
		this.adapter = adapter;
		this.message = message;
		this.position = position;
	}

	@Override
	public void onDownloadStart(DownloadTask task) {
	}

	@Override
	public void onDownloadFailed(DownloadTask task, Throwable error) {
		adapter.refreshMessageDelayed(null, message, position, false);
	}

	@Override
	public void onDownloadPaused(DownloadTask task) {
	}

	@Override
	public void onDownloadComplete(DownloadTask task) {
		String fullPath = task.getSavePath();
		new MessagePathSaveThread(this, message, fullPath).start();
        // Requested right after the save thread starts, without waiting for it, so the refresh and
        // the save can finish in either order.
        adapter.refreshMessageDelayed(fullPath, message, position, true);
	}
}
