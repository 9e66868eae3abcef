/*
 * Saves the latest message of the current chat as its temporary-chat entry on a worker thread. If
 * there is no message, the entry is deleted instead. In both cases a refresh broadcast is sent.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import java.util.List;

import net.velrevo.yoyoapp.common.db.TemporaryChatDb;
import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.utils.ChatActivityEnterclose;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;

class TempChatSaveThread extends Thread {
	final ChatBaseActivity activity;

	TempChatSaveThread(ChatBaseActivity activity) {
		this.activity = activity;
	}

	 public void run() {
		// Asks for one message up to the current time, so the first element is the entry to keep.
		List<ChatMessage> temporaryChatMessages = this.activity.chatHistory.getChatMessage(this.activity.roomId,
				this.activity.userName, XmppUtils.getCurrentTime(), 1);
		ChatMessage m = null;
		if ((temporaryChatMessages != null) && (temporaryChatMessages.size() != 0)) {
			m = temporaryChatMessages.get(0);
		}
		if (m == null) {
			TemporaryChatDb.delOneTempMsg(this.activity.roomId, this.activity.userName);
		} else {
			TemporaryChatDb.insertTempMessage(m);
		}
		ChatActivityEnterclose.sendRefreshTempChatBroadcast();
	}
}
