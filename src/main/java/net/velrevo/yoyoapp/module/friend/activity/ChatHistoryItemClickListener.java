/*
 * Opens the chat at a message tapped in FindChatHistoryActivity's search results. It passes
 * whether the history belongs to a room (chatId set), the message itself and the current filter
 * keywords.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.utils.ChatActivityEnterclose;

class ChatHistoryItemClickListener implements AdapterView.OnItemClickListener {

	final FindChatHistoryActivity activity;

	ChatHistoryItemClickListener(FindChatHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Row 0 has no entry in messages, so the position is shifted by one; for example, tapping
		// row 3 opens messages.get(2).
		ChatMessage message = (ChatMessage) activity.messages.get(position - 1);
		ChatActivityEnterclose.startChat(activity,
				activity.chatId != null, message, false, activity.filterKeys);
	}

}
