/*
 * Runs the blacklist check for chatId in the background. When BlackListDb.isMeIsHisBlackList
 * returns true, it deletes the single-chat history and the temporary-chat entry, then closes the
 * settings screen on the UI thread.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.common.db.BlackListDb;
import net.velrevo.yoyoapp.common.db.ChatMessageDbHelper;
import net.velrevo.yoyoapp.common.db.TemporaryChatDb;

class SyncRoomInfoThread extends Thread
{

	private boolean				isBlacklisted;

	final ChatSettingsActivity	activity;

	SyncRoomInfoThread(ChatSettingsActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void run()
	{
		isBlacklisted = BlackListDb.isMeIsHisBlackList(activity.chatId);
		if (isBlacklisted)
		{
			try
			{
				ChatMessageDbHelper.clearSingleChatHistory(activity.chatId);
				TemporaryChatDb.delOneTempMsg(null, activity.chatId);
			}
			catch (Exception e)
			{
			}
			// Posted even if clearing the data threw, so the screen closes either way.
			activity.runOnUiThread(new FinishSettingsRunnable(this));
		}

	}
}
