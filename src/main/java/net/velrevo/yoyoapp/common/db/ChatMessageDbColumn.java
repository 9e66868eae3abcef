package net.velrevo.yoyoapp.common.db;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.module.friend.been.ChatMessage;

/** Message history reads of the chat history screen, on the chat tables of ChatMessageDbHelper. */
public class ChatMessageDbColumn {

	// a page of the room's messages older than lastTime (all when 0), newest first
	public static List<ChatMessage> getLatestMessages(String roomId, long lastTime, int pageSize) {
		return page(true, "roomId=?", roomId, lastTime, pageSize);
	}

	// a page of the single chat's messages older than lastTime (all when 0), newest first
	public static List<ChatMessage> getAllMessages(String userName, long lastTime, int pageSize) {
		return page(false, "userName=?", userName, lastTime, pageSize);
	}

	private static List<ChatMessage> page(boolean isGroup, String where, String id, long lastTime, int pageSize) {
		List<String> whereArgs = ChatMessageDbHelper.args(id);
		if (lastTime > 0) {
			where += " and time<?";
			whereArgs.add(String.valueOf(lastTime));
		}
		return ChatMessageDbHelper.query(isGroup, where, whereArgs, "time desc", String.valueOf(pageSize));
	}

	// messages of the room, or of the single chat, whose text holds every key, newest first
	public static List<ChatMessage> searchMessages(String[] keys, String roomId, String userName) {
		List<ChatMessage> result = new ArrayList<ChatMessage>();
		List<String> whereArgs = ChatMessageDbHelper.args(roomId);
		result.addAll(ChatMessageDbHelper.query(true, "roomId=?" + ChatMessageDbHelper.keyFilter(keys, whereArgs), whereArgs, "time desc", null));
		result.addAll(getSearchChatMessagesFromOne(keys, userName));
		return result;
	}

	// as getSearchChatMessagesFromOne, older than the time
	public static List<ChatMessage> searchMessages(String[] keys, String userName, long time) {
		List<String> whereArgs = ChatMessageDbHelper.args(userName, String.valueOf(time));
		return ChatMessageDbHelper.query(false, "userName=? and time<?" + ChatMessageDbHelper.keyFilter(keys, whereArgs), whereArgs,
				"time desc", null);
	}

	// messages of the single chat whose text holds every key, newest first
	public static List<ChatMessage> getSearchChatMessagesFromOne(String[] keys, String userName) {
		List<String> whereArgs = ChatMessageDbHelper.args(userName);
		return ChatMessageDbHelper.query(false, "userName=?" + ChatMessageDbHelper.keyFilter(keys, whereArgs), whereArgs,
				"time desc", null);
	}
}
