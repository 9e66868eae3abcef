/*
 * On confirmation, it dismisses the dialog, clears the chat history, deletes the matching
 * temporary-chat entry and broadcasts a refresh of the temporary chat list.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;

import net.velrevo.yoyoapp.common.db.TemporaryChatDb;
import net.velrevo.yoyoapp.module.friend.utils.ChatActivityEnterclose;

class ClearHistoryConfirmListener implements View.OnClickListener
{
	final ChatSettingsActivity	activity;

	ClearHistoryConfirmListener(ChatSettingsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.confirmDialog.dismiss();
		activity.clearChatHistory();
		// Group chats are keyed by roomId in the first argument, and single chats by chatId in the
		// second.
		if (activity.isGroup)
		{
			TemporaryChatDb.delOneTempMsg(activity.roomId, null);
		}
		else
		{
			TemporaryChatDb.delOneTempMsg(null, activity.chatId);
		}
		ChatActivityEnterclose.sendRefreshTempChatBroadcast();
	}
}
