/*
 * Background thread that writes a downloaded voice file's path into the stored chat message with
 * this message id. It passes the owning adapter's isGroupChat flag along, and reports no result
 * back.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import net.velrevo.yoyoapp.common.db.ChatMessageDbHelper;
import net.velrevo.yoyoapp.module.friend.been.ChatMessage;

class MessagePathSaveThread extends Thread {

	final VoiceDownloadCallback listener;
	private final ChatMessage message;
	private final String path;

	MessagePathSaveThread(VoiceDownloadCallback listener, ChatMessage message,
			String path) {
		this.listener = listener;
		this.message = message;
		this.path = path;
	}

	@Override
	public void run() {
		ChatMessageDbHelper.updateChatMessageByMessageId(
				listener.adapter.isGroupChat, message.getMessageId(), "path",
				path);
	}
}
