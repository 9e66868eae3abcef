/*
 * Keeps ChatSettingsActivity in step with room broadcasts by matching the intent action against
 * four BroadcastActions values. A member rename whose room jid equals chatId updates the subject
 * and reloads the group settings. A kick-out for that room closes the screen. A room rename with a
 * matching id and a non-empty name replaces the title. Intents with ids that don't match, and
 * unknown actions, are ignored.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import net.velrevo.yoyoapp.util.BroadcastActions;

class ChatSettingsReceiver extends BroadcastReceiver
{
	final ChatSettingsActivity	activity;

	ChatSettingsReceiver(ChatSettingsActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		if (BroadcastActions.memberModifyRoomNameAction.equals(action))
		{
			String roomJid = intent.getStringExtra(BroadcastActions.getRoomJidKey());
			if (roomJid != null && roomJid.equals(activity.chatId))
			{
				String roomSubject = intent.getStringExtra(BroadcastActions.getRoomNameKey());
				activity.setSubjectText(roomSubject);
				activity.loadGroupSettings();
			}
		}
		else if (BroadcastActions.getKickOutChatRoomAction().equals(action))
		{
			// Kick-out and room rename read the id from roomIdKey, while the member rename uses
			// the room jid key; all three are compared with chatId.
			String roomId = intent.getStringExtra(BroadcastActions.roomIdKey);
			if (roomId != null && roomId.equals(activity.chatId))
			{
				activity.finish();
			}
		}
		else if (BroadcastActions.getBlacklistedChangeAction().equals(action))
		{
			// There is no id check here, so a blacklist change for any user starts a resync of
			// this screen.
			activity.syncInBackground();
		}
		else if (BroadcastActions.modifyRoomNameAction.equals(action))
		{
			String roomName = intent.getStringExtra(BroadcastActions.roomNameKey);
			String roomId = intent.getStringExtra(BroadcastActions.roomIdKey);
			// A null or empty name is skipped, so the previous title stays.
			if (roomId != null && roomId.equals(activity.chatId) && !TextUtils.isEmpty(roomName))
			{
				activity.roomName = roomName;
				activity.setSubjectText(activity.roomName);
			}
		}
	}
}
