/*
 * Applies the result of a voice download to the chat UI. On failure it shows the download-failed
 * state on the message's voice view. On success it marks the message read, stores the local path,
 * switches the view to the play state and starts playback at the given position. Any Throwable
 * from these steps is caught and dropped silently.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.utils.RefreshChatAdapterUtil;
import net.velrevo.yoyoapp.module.friend.utils.RefreshChatAdapterUtil.VoiceViewState;

class MessageRefreshRunnable implements Runnable {

	final FriendChatAdapter adapter;
	private final boolean success;
	private final ChatMessage message;
	private final String path;
	private final int position;

	MessageRefreshRunnable(FriendChatAdapter adapter, boolean success,
			ChatMessage message, String path, int position) {
		this.adapter = adapter;
		this.success = success;
		this.message = message;
		this.path = path;
		this.position = position;
	}

	@Override
	public void run() {
		try {
			if (!success) {
				RefreshChatAdapterUtil.refreshVoiceView(adapter.listView,
						adapter, message, VoiceViewState.DownloadFail);
			} else {
				adapter.markMessageRead(message);

				// The path is set before the refresh and playback calls that follow, which receive
				// this message.
				message.setFilePath(path);
				
				RefreshChatAdapterUtil.refreshVoiceView(adapter.listView,
						adapter, message, VoiceViewState.Play);
				adapter.playVoiceFile(position, path);
			}
		} catch (Throwable e) {
		}
	}
}
