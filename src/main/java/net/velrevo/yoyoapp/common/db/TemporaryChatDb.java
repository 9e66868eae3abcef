package net.velrevo.yoyoapp.common.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;

/**
 * The recent-chat list: one row a chat (a room, or a user for single chats) with its last message
 * and count of new messages. A single chat with a user who is not a friend is a stranger's chat.
 */
public class TemporaryChatDb extends DBBase {

	private static String table() {
		return SqlLiteHelper.getTempChatTableName();
	}

	private static String me() {
		return XmppUtils.getCurrentUserName();
	}

	// the row key: the owner and the chat id, so accounts on one device keep their own lists
	private static String key(String roomId, String userName) {
		return me() + "/" + (roomId != null ? roomId : userName);
	}

	private static final String STRANGER = "roomId is null and userName not in (select userName from "
			+ SqlLiteHelper.getFriendTableName() + " where currentUser=?)";
	private static final String NOT_STRANGER = "(roomId is not null or userName in (select userName from "
			+ SqlLiteHelper.getFriendTableName() + " where currentUser=?))";

	private static ContentValues toValues(ChatMessage m, int newMsgCount) {
		ContentValues values = new ContentValues();
		values.put("oppId", key(m.getRoomId(), m.getUserName()));
		values.put("currentUser", me());
		values.put("userName", m.getUserName());
		values.put("nickName", m.getNickName());
		values.put("roomId", m.getRoomId());
		values.put("roomName", m.getRoomName());
		values.put("isSelf", m.isSelf() ? 1 : 0);
		values.put("content", m.getContentJson());
		values.put("time", m.getTime());
		values.put("newMsgCount", newMsgCount);
		return values;
	}

	private static ChatMessage toMessage(Cursor cur) {
		ChatMessage m = new ChatMessage();
		m.setRoomId(getString(cur, "roomId"));
		m.setRoomName(getString(cur, "roomName"));
		m.setSelf(getInt(cur, "isSelf") == 1);
		try {
			m.setContentJson(getString(cur, "content"));
		} catch (Exception e) {
			m.setXmlWithOutParse(getString(cur, "content"));
		}
		m.setUserName(getString(cur, "userName"));
		m.setNickName(getString(cur, "nickName"));
		m.setTime(getLong(cur, "time"));
		m.setNewMessageCount(getInt(cur, "newMsgCount"));
		return m;
	}

	private static void query(SQLiteDatabase db, List<ChatMessage> list, String where, String[] args) {
		Cursor cur = db.query(table(), null, where, args, null, null, "time desc");
		while (cur.moveToNext()) {
			list.add(toMessage(cur));
		}
		cur.close();
	}

	// all chats of the current user, newest first (the chat list folds strangers' chats into one row)
	public static void queryTempMessage(List<ChatMessage> list) {
		SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
		query(db, list, "currentUser=?", new String[] { me() });
		SqliteManager.getInstance().close();
	}

	public static void queryStrangerTempMessage(List<ChatMessage> list) {
		SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
		query(db, list, "currentUser=? and " + STRANGER, new String[] { me(), me() });
		for (ChatMessage m : list) {
			m.setStranger(true);
		}
		SqliteManager.getInstance().close();
	}

	// all rows of the table, for copying it over a schema change
	public static void queryTempMessageByDb(List<ChatMessage> list, SQLiteDatabase db) {
		query(db, list, null, null);
	}

	public static void insertTempMsgsByDb(SQLiteDatabase db, List<ChatMessage> list) {
		for (ChatMessage m : list) {
			db.replace(table(), null, toValues(m, Math.max(m.getNewMessageCount(), 0)));
		}
	}

	public static ChatMessage queryTempMessage(String roomId, String userName) {
		ChatMessage m = null;
		SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
		Cursor cur = db.query(table(), null, "oppId=?", new String[] { key(roomId, userName) }, null, null, null);
		if (cur.moveToFirst()) {
			m = toMessage(cur);
		}
		cur.close();
		SqliteManager.getInstance().close();
		return m;
	}

	public static int queryNewMsgCount(String roomId, String userName) {
		ChatMessage m = queryTempMessage(roomId, userName);
		return m == null ? 0 : Math.max(m.getNewMessageCount(), 0);
	}

	// new messages in the chats that are not strangers' chats
	public static int queryRedPointCount() {
		return count("select sum(newMsgCount) from " + table() + " where newMsgCount>0 and currentUser=? and "
				+ NOT_STRANGER, new String[] { me(), me() });
	}

	// strangers' chats with new messages since the time the stranger list was last read
	public static int queryStrangerRedPointCount(long readTime) {
		return count("select count(*) from " + table() + " where newMsgCount>0 and time>? and currentUser=? and "
				+ STRANGER, new String[] { String.valueOf(readTime), me(), me() });
	}

	private static int count(String sql, String[] args) {
		SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
		Cursor cur = db.rawQuery(sql, args);
		int result = cur.moveToFirst() ? cur.getInt(0) : 0;
		cur.close();
		SqliteManager.getInstance().close();
		return result;
	}

	// a message becomes the chat's last message; notify 1 counts it as a new message
	public static synchronized void insertTempMessage(SQLiteDatabase db, ChatMessage m, int notify) {
		int count = 0;
		Cursor cur = db.query(table(), new String[] { "newMsgCount" }, "oppId=?",
				new String[] { key(m.getRoomId(), m.getUserName()) }, null, null, null);
		if (cur.moveToFirst()) {
			count = Math.max(cur.getInt(0), 0);
		}
		cur.close();
		if (notify == 1 && !m.isSelf()) {
			count++;
		}
		db.replace(table(), null, toValues(m, count));
	}

	public static void insertTempMessage(ChatMessage m, int notify) {
		SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
		insertTempMessage(db, m, notify);
		SqliteManager.getInstance().close();
	}

	public static void insertTempMessage(ChatMessage m) {
		insertTempMessage(m, 0);
	}

	// the last received message of each chat; true when any was written
	public static boolean insertTempMsgs(HashMap<String, ChatMessage> messages) {
		if (messages == null || messages.isEmpty()) {
			return false;
		}
		SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
		try {
			for (ChatMessage m : messages.values()) {
				insertTempMessage(db, m, 1);
			}
		} finally {
			SqliteManager.getInstance().close();
		}
		return true;
	}

	// writes the message as the chat's row with the given count of new messages
	public static synchronized void refreshTable(ChatMessage m, int newMsgCount) {
		SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
		db.replace(table(), null, toValues(m, newMsgCount));
		SqliteManager.getInstance().close();
	}

	public static void resetMessage(String roomId, String userName) {
		update(roomId, userName, "newMsgCount", 0);
	}

	// sets one column of the chat's row; a new userName of a single chat also moves its key
	public static synchronized void update(String roomId, String userName, String column, Object value) {
		ContentValues values = new ContentValues();
		values.put(column, String.valueOf(value));
		if (roomId == null && "userName".equals(column)) {
			values.put("oppId", key(null, String.valueOf(value)));
		}
		SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
		db.update(table(), values, "oppId=?", new String[] { key(roomId, userName) });
		SqliteManager.getInstance().close();
	}

	public static synchronized void updateAllMessages(String column, Object value) {
		ContentValues values = new ContentValues();
		values.put(column, String.valueOf(value));
		SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
		db.update(table(), values, "currentUser=?", new String[] { me() });
		SqliteManager.getInstance().close();
	}

	public static synchronized void delOneTempMsg(String roomId, String userName) {
		SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
		db.delete(table(), "oppId=?", new String[] { key(roomId, userName) });
		SqliteManager.getInstance().close();
	}

	public static synchronized void clearStragerMesssage() {
		SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
		db.delete(table(), "currentUser=? and " + STRANGER, new String[] { me(), me() });
		SqliteManager.getInstance().close();
	}

	public static synchronized boolean deleteAll() {
		SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
		int rows = db.delete(table(), "currentUser=?", new String[] { me() });
		SqliteManager.getInstance().close();
		return rows >= 0;
	}
}
