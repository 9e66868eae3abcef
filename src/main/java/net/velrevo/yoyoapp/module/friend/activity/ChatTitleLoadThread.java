/*
 * Looks up the title for the history screen off the UI thread. It uses the room's nickname when
 * chatId is set and the user's nickname for userName otherwise, then hands the result, which may
 * be null, to ChatTitleRunnable on the UI thread.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.common.db.ChatRoomDbUtils;
import net.velrevo.yoyoapp.common.db.UserDbUtils;
import net.velrevo.yoyoapp.module.friend.been.ChatRoomItem;
import net.velrevo.yoyoapp.module.friend.been.UserItem;

class ChatTitleLoadThread extends Thread {

	final FindChatHistoryActivity activity;

	ChatTitleLoadThread(FindChatHistoryActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		String itemName = null;
		if (activity.chatId != null) {
			ChatRoomItem chatRoomItem = ChatRoomDbUtils.queryChatRoom(activity.chatId);
			if (chatRoomItem != null) {
				itemName = chatRoomItem.getNickName();
			}
		}else{
			UserItem userItem = UserDbUtils.queryUser(activity.userName);
			if (userItem != null) {
				itemName = userItem.getNickname();
			}
		}

		// The database reads stay on this thread; only the title change is posted, because Android
		// views must be changed on the UI thread.
		activity.runOnUiThread(new ChatTitleRunnable(this, itemName));
	}

}
