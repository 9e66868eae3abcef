package net.velrevo.yoyoapp.module.friend.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import net.velrevo.yoyoapp.common.db.TemporaryChatDb;
import net.velrevo.yoyoapp.module.YoYoApplication;
import net.velrevo.yoyoapp.module.friend.activity.GroupChatActivity;
import net.velrevo.yoyoapp.module.friend.activity.SingleChatActivity;
import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.util.BroadcastActions;

public class ChatActivityEnterclose {
	public static final String IS_CAN_CHAT = "IS_CAN_CHAT";
	public static final String NeedRefreshRoomAvatar = "NeedRefreshRoomAvatar";
	public static final String ProposalManagerToCreateCircle = "ProposalManagerToCreateCircle";

	public static final String DATA_KEY = "RecentlyChatBean";
	
	/**
	 * One shared intent reused for every add-message broadcast; its extras are cleared before each
	 * send.
	 */
	private static Intent intent = null;

	/**
	 * Shared intent for refresh broadcasts; each call clears its extras and overwrites the action,
	 * so a returned intent must be sent before the next call.
	 */
	private static Intent REFRESH_TEMP_CHAT_INTENT;
	private ChatActivityEnterclose() {

	}

	public static void endChat(Context context, boolean isGroupChat,
			ChatMessage msg, boolean addNum) {
		// Every exception is swallowed, so a failed count query or table refresh also skips the
		// broadcast.
		try {
			int msgCount = 0;
			if (addNum) {
				// With addNum, msg must not be null; the stored unread count plus one becomes the
				// new count, e.g. 3 stored gives 4.
				msgCount = TemporaryChatDb.queryNewMsgCount(msg.getRoomId(),
						msg.getUserName());
				msgCount++;
			} else {
				if (msg != null) {
					// Without addNum the unread count is reset to 0 on the message itself as well
					// as in the table.
					msg.setNewMessageCount(msgCount);
				}
			}

			TemporaryChatDb.refreshTable(msg, msgCount);
			sendAddMsgBroadcast(context, msg);
		} catch (Exception e) {
		}
	}

	public static Intent getRefrshTempChatIntent(String action) {
		if(REFRESH_TEMP_CHAT_INTENT == null) {
			REFRESH_TEMP_CHAT_INTENT = new Intent();
		}
		Bundle oBundle = REFRESH_TEMP_CHAT_INTENT.getExtras();
		if(oBundle != null)
			oBundle.clear();
		REFRESH_TEMP_CHAT_INTENT.setAction(action);
		return REFRESH_TEMP_CHAT_INTENT;
	}
	
	/**
	 *刷新个人头像
	 */
	public static void notifyRefreshPersonalAvatar(String userid, String path, String nickName) {
		Intent intent = getRefrshTempChatIntent("REFRESH_PERSONAL_AVATAR");
		intent.putExtra(BroadcastActions.idKey, userid);
		intent.putExtra("URL_KEY", path);
		intent.putExtra(BroadcastActions.nameKey, nickName);
		YoYoApplication.getInstance().sendBroadcast(intent);
	}


	public static void sendAddMsgBroadcast(Context context,
			ChatMessage recentlyChatBean) {
		if (intent == null) {
			intent = new Intent();
			intent.setAction("KEY_ADD_MESSAGE");
		}
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			bundle.clear();
		}
		intent.putExtra("KEY_ADD_MESSAGE", recentlyChatBean);
		context.sendBroadcast(intent);
	}

	/**
	 *@param isGroupChat 是否是群聊
	 *@param recentlyChatBean 消息实体
	 */
	public static void startChat(Context context, boolean isGroupChat,
			ChatMessage recentlyChatBean) {
		startChat(context, isGroupChat, recentlyChatBean, false);
	}

	public static void startChat(Context context, boolean isGroupChat,
			ChatMessage recentlyChatBean, boolean ProposalManagerToCreateCircle) {
		// The chosen activity class decides group or single chat; the message travels under
		// DATA_KEY.
		Intent intent = new Intent(context, isGroupChat ? GroupChatActivity.class
				: SingleChatActivity.class);
		intent.putExtra(DATA_KEY, recentlyChatBean);
		intent.putExtra(ChatActivityEnterclose.ProposalManagerToCreateCircle, ProposalManagerToCreateCircle);
		context.startActivity(intent);
	}
	
	/**
	 *全文搜索消息
	 */
	public static void startChat(Context context, boolean isGroupChat,
			ChatMessage mChatMessage, boolean canChat, String[] searchKeys) {
		Intent intent = new Intent(context, isGroupChat ? GroupChatActivity.class
				: SingleChatActivity.class);

		// A group message without a room name gets it looked up by room id before the activity
		// opens.
		if (isGroupChat && mChatMessage != null && TextUtils.isEmpty(mChatMessage.getRoomName())) {
			mChatMessage.setRoomName(MessageProcessingCenter.getRoomName(mChatMessage.getRoomId()));
		}

		intent.putExtra(DATA_KEY, mChatMessage);
		// Opened from full-text search: isBrowsNormal is false, the keys are passed for matching,
		// and canChat decides if sending is allowed.
		intent.putExtra("isBrowsNormal", false);
		intent.putExtra("searchKeys", searchKeys);
		intent.putExtra(IS_CAN_CHAT, canChat);
		context.startActivity(intent);
	}

	public static void sendRefreshTempChatBroadcast() {
		sendRefreshTempChatBroadcast(false);
	}

	public static void sendRefreshTempChatBroadcast(boolean refreshChatAvatar) {
		// Every refresh uses action "Concerned"; NeedRefreshRoomAvatar tells receivers whether
		// avatars must reload too.
		Intent intent = getRefrshTempChatIntent("Concerned");
		intent.putExtra(NeedRefreshRoomAvatar, refreshChatAvatar);
		YoYoApplication.getInstance().sendBroadcast(intent);
	}
}
