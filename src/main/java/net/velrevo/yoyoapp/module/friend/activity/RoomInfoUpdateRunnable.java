/*
 * Applies loaded group settings to ChatSettingsActivity on the UI thread. It sets the nickname
 * checkbox from the change flag and, when a room item exists, works out whether the user may
 * rename the room and shows the alias.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;

import net.velrevo.yoyoapp.module.friend.been.ChatRoomItem;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;

class RoomInfoUpdateRunnable implements Runnable
{
	final LoadGroupSettingsThread	thread;

	private final boolean			changeFlag;

	private final ChatRoomItem		roomItem;

	RoomInfoUpdateRunnable(LoadGroupSettingsThread thread, boolean changeFlag, ChatRoomItem roomItem)
	{
		this.thread = thread;
		this.changeFlag = changeFlag;
		this.roomItem = roomItem;
	}

	@Override
	public void run()
	{
		thread.activity.nickNameCheckBox.setChecked(changeFlag);
		if (roomItem != null)
		{
			// Renaming is allowed when the room permits description changes or the current user is
			// its creator; the icon view is visible only in that case.
			thread.activity.canModifyName = roomItem.isCanChangeDescription()
					|| XmppUtils.getCurrentUserName().equals(roomItem.getCreator());
			thread.activity.iconView.setVisibility(thread.activity.canModifyName ? View.VISIBLE : View.GONE);
			thread.activity.alias = roomItem.getChatRoomAlias();
			thread.activity.setAliasText(thread.activity.alias);
		}
	}
}
