/*
 * Processes the reply to a room settings change made in ChatSettingsActivity. The kind of change
 * is read from the request parameters passed back in object: a status parameter means the
 * notification switch was toggled, while a request without one either renamed the room (no alias)
 * or set the user's own alias. Only a non-null response with code 1 updates the checkbox, the
 * local databases and the listeners. Failure just hides the loading hint and re-enables toasts.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.Intent;

import java.util.Map;

import net.velrevo.yoyoapp.common.db.ChatRoomDbUtils;
import net.velrevo.yoyoapp.common.db.ChatSettingsDb;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.friend.been.MucMessageProcessResponse;
import net.velrevo.yoyoapp.module.friend.utils.ChatRoomUtil;
import net.velrevo.yoyoapp.module.friend.utils.MessageProcessingCenter;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.util.BroadcastActions;
import net.velrevo.yoyoapp.util.NotificationHelper;

class ChatSettingsResponseHandler extends ResponeHandler<MucMessageProcessResponse>
{
	final ChatSettingsActivity	activity;

	ChatSettingsResponseHandler(ChatSettingsActivity activity)
	{
		super();
		this.activity = activity;
	}

	public void handleSaveSuccess(MucMessageProcessResponse response,
			Object object)
	{

		setCancelToast(true);
		LoadingHint.hideHint();
		if (response != null)
		{
			// Any code other than 1 changes nothing beyond hiding the hint.
			if (response.getCode() == 1)
			{
				Map<String, String> map = getMapRequstObj(object);
				String status = map.get("status");
				if (status != null)
				{
					// "1" turns notification on and any other value, such as "0", turns it off,
					// both in the checkbox and in ChatSettingsDb.
					boolean checked = status.equals("1");
					activity.notifyCheckBox.setChecked(checked);
					ChatSettingsDb.updateIsNotify(activity.chatId, checked);

					// Called after the database update, so it runs with the new flag already
					// stored.
					NotificationHelper.loadUserSettings();
				}
				else
				{
					String chatName = map.get("alias");
					// With no alias, the request was a room rename, so the requested subject
					// becomes the activity's room name.
					if (chatName == null)
					{
						activity.roomName = map.get("subject");
					}
					// When the server left the room name out, it is filled in from the activity
					// before the response goes to ChatRoomUtil.
					if (response.getRoomName() == null)
					{
						response.setRoomName(activity.roomName);
					}
					ChatRoomUtil.doAterSelfRoomDoing(response, null, XmppUtils.getCurrentUserName(), null);
					if (chatName == null)
					{
						String roomId = map.get("roomId");
						if (activity.roomName != null)
							ChatRoomDbUtils.update(roomId, "nickName", activity.roomName);
						MessageProcessingCenter.addGroupChatPacketListener(roomId, activity.roomName);
						Intent intent = new Intent(BroadcastActions.modifyRoomNameAction);
						intent.putExtra(BroadcastActions.roomIdKey, roomId);
						intent.putExtra(BroadcastActions.roomNameKey, activity.roomName);
						// ChatSettingsReceiver handles this action by updating the title when
						// roomId matches chatId and the name is non-empty.
						activity.sendBroadcast(intent);
					}
					else
					{
						// The alias is stored locally only when the response has a tip message
						// with a non-null cnk; otherwise the method returns without saving it.
						if (response.getTipmsg() == null)
						{
							return;
						}
						else if (response.getTipmsg().getCnk() == null)
						{
							return;
						}
						else
							ChatRoomDbUtils.update(activity.chatId, "myAlias", chatName);
					}
				}
			}
		}
	}

	public void handleSaveFailure(MucMessageProcessResponse response,
			Object object)
	{
		setCancelToast(false);
		LoadingHint.hideHint();
	}

	@Override
	public void onFailure(MucMessageProcessResponse response, Object object)
	{
		handleSaveFailure(response, object);

	}

	@Override
	public void onSuccess(MucMessageProcessResponse response, Object object)
	{
		handleSaveSuccess(response, object);

	}
}
