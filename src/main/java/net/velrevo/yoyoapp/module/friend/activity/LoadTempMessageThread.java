/*
 * Runs on a worker thread when the chat opens. If the stored temporary chat has unread messages,
 * it clears that count and broadcasts a refresh. It then records whether the other user is a
 * friend.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.common.db.FriendDb;
import net.velrevo.yoyoapp.common.db.TemporaryChatDb;
import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.utils.ChatActivityEnterclose;

class LoadTempMessageThread extends Thread {
	final ChatBaseActivity activity;

	LoadTempMessageThread(ChatBaseActivity activity) {
		this.activity = activity;
	}

	public void run() {
		ChatMessage tempMessage = TemporaryChatDb.queryTempMessage(this.activity.recentChat.getRoomId(),
				this.activity.recentChat.getUserName());
		// The reset and the broadcast happen only when there are new messages, so opening an
		// already-read chat writes nothing.
		if ((tempMessage != null) && (tempMessage.getNewMessageCount() > 0)) {
			TemporaryChatDb.resetMessage(this.activity.recentChat.getRoomId(), this.activity.recentChat.getUserName());
			ChatActivityEnterclose.sendRefreshTempChatBroadcast();
		}
		String userName = this.activity.recentChat.getUserName();
		// The friend check reuses the historyLoaded field, and it is written from this worker
		// thread.
		this.activity.historyLoaded = FriendDb.isFriend(userName);
	}
}
