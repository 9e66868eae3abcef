/*
 * Stores the two blacklist id lists from the server reply in the local database and broadcasts the
 * change, then deletes the temporary chat and single-chat history of any user on either list.
 * BlacklistResponseHandler starts it on success and supplies the matching, so an entry "amy" also
 * removes a chat with "amy@server". A refresh broadcast is sent only when at least one chat was
 * deleted.
 */
package net.velrevo.yoyoapp.module.friend.utils;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.common.db.BlackListDb;
import net.velrevo.yoyoapp.common.db.ChatMessageDbHelper;
import net.velrevo.yoyoapp.common.db.TemporaryChatDb;
import net.velrevo.yoyoapp.module.YoYoApplication;
import net.velrevo.yoyoapp.module.friend.been.BlacklistedResponse;
import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.util.BroadcastActions;

class BlacklistSyncThread extends Thread {
	final BlacklistResponseHandler handler;
	private final BlacklistedResponse response;

	BlacklistSyncThread(BlacklistResponseHandler handler, BlacklistedResponse response) {
		this.handler = handler;
		this.response = response;
	}

	@Override
	public void run() {
		List<String> userIds = response.getBlackUserIds();
		BlackListDb.insertPullMeBlackListed(userIds);
		List<String> blackUserIds = response.getUserBlackIds();
		BlackListDb.insertBlackListed(blackUserIds);
		YoYoApplication.getInstance().sendBroadcast(new Intent(BroadcastActions.getBlacklistedChangeAction()));
		ArrayList<ChatMessage> temps = new ArrayList<ChatMessage>();
		TemporaryChatDb.queryTempMessage(temps);
		boolean isDel = false;
		if (temps.size() != 0) {
			for (ChatMessage item : temps) {
				String remoteUsername = item.getUserName();
				// Group chats are skipped even when their name matches an entry.
				if (!item.isGroupChat()
						&& (handler.isContainBlackList(remoteUsername, userIds) || handler.isContainBlackList(
								remoteUsername, blackUserIds))) {
					TemporaryChatDb.delOneTempMsg(null, remoteUsername);
					ChatMessageDbHelper.clearSingleChatHistory(remoteUsername);
					isDel = true;
				}
			}
		}
		if (isDel)
			ChatActivityEnterclose.sendRefreshTempChatBroadcast();
	}
}
