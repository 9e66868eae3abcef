/*
 * Handles the room delete button. A creator who is not alone in the room is sent to
 * AppointChatRoomManagerActivity with the room id and member list; everyone else, including a
 * creator who is alone, gets the leave dialog.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.Intent;
import android.view.View;

class DeleteRoomClickListener implements View.OnClickListener
{
	final ChatSettingsActivity	activity;

	DeleteRoomClickListener(ChatSettingsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (!activity.isAloneInRoom() && activity.isCreator)
		{
			// 跳到转让界面
			Intent intent = new Intent(activity.getContext(), AppointChatRoomManagerActivity.class);
			intent.putExtra("roomId", activity.chatId);
			intent.putExtra("members", activity.roomMembers);
			activity.startActivity(intent);
		}
		else
			activity.showLeaveDialog();
	}
}
