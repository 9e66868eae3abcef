/*
 * Runs the chat-history keyword search off the UI thread, reading the chat id, user, time cursor,
 * page size and filter keys from the activity. It then posts the results to the UI thread for
 * display.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import java.util.List;

import net.velrevo.yoyoapp.common.db.ChatMessageDbHelper;
import net.velrevo.yoyoapp.module.friend.been.ChatMessage;

class ChatHistorySearchThread extends Thread {
	final FindChatHistoryActivity activity;

	ChatHistorySearchThread(FindChatHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		List<ChatMessage> messages = ChatMessageDbHelper.searchMessageByUserAndKey(
				activity.chatId, activity.userName, activity.lastMessageTime,
				activity.pageSize, activity.filterKeys);
		if (activity != null) {
			activity.runOnUiThread(new ChatHistoryUpdateRunnable(this, messages));
		}
	}

}
