/*
 * Does no work of its own on the background thread. It only posts a RoomInfoUpdateRunnable,
 * carrying the given change flag and room item, to the activity's UI thread, where the settings
 * views are updated.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.module.friend.been.ChatRoomItem;

class LoadGroupSettingsThread extends Thread
{
	final ChatSettingsActivity	activity;

	private final boolean		changeFlag;

	private final ChatRoomItem	roomItem;

	LoadGroupSettingsThread(ChatSettingsActivity activity, boolean changeFlag, ChatRoomItem roomItem)
	{
		super();

		this.activity = activity;
		this.changeFlag = changeFlag;
		this.roomItem = roomItem;
	}

	@Override
	public void run()
	{
		activity.runOnUiThread(new RoomInfoUpdateRunnable(this, changeFlag, roomItem));
	}
}
