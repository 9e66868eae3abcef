/*
 * Stores and reads the current user's chat messages in SQLite, with every query, update and delete
 * limited to rows whose currentUser is the logged-in name, which query, update and delete add as
 * the first argument. toValues and toMessage map a ChatMessage to columns and back, adding the
 * room columns only for group rows. Most public methods open the shared database from
 * SqliteManager and close it in finally, while the overloads that take an SQLiteDatabase leave
 * opening and closing to the caller so several steps can share one handle. Own messages being sent
 * are also listed in a separate table: updateMessageStates removes a message from it once its
 * state leaves Sending, and selectSendingMsgs looks each listed message up again in the chat
 * tables.
 */
package net.velrevo.yoyoapp.common.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.been.MessageContent;
import net.velrevo.yoyoapp.module.friend.been.MessageIdAndTime;
import net.velrevo.yoyoapp.module.friend.been.MucReadCountItem;
import net.velrevo.yoyoapp.module.friend.utils.ChatMessageUtil;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.ui.showimage.ImageInfo;
import net.velrevo.yoyoapp.util.YoYoEnum.MessageState;

/**
 * The current user's chat messages: single chats (by the other user's name) and group chats (by
 * room id), and the table of own messages still being sent. A message's content is kept as the
 * json of its MessageContent.
 */
public class ChatMessageDbHelper extends DBBase {

	/**
	 * One shared Gson, used to parse stored content json back into MessageContent in
	 * selectSendingMsgs.
	 */
	private static final Gson gson = new Gson();

	/**
	 * Every method that takes isGroup or isMuc picks its table here, so both tables must have the
	 * common columns written by toValues.
	 */
	static String table(boolean isGroup) {
		return isGroup ? SqlLiteHelper.getGroupChatTableName() : SqlLiteHelper.getSingleChatTableName();
	}

	/**
	 * Read on every call instead of being kept, so each query follows whichever user is logged in
	 * at that moment.
	 */
	static String me() {
		return XmppUtils.getCurrentUserName();
	}

	/**
	 * userName is a parameter because single chat rows store the name the caller chooses, while
	 * group rows pass the message's own userName; the room columns are only written for groups,
	 * matching what toMessage reads back.
	 */
	private static ContentValues toValues(ChatMessage m, String userName, boolean isGroup) {
		ContentValues values = new ContentValues();
		values.put("messageId", m.getMessageId());
		values.put("currentUser", me());
		values.put("userName", userName);
		values.put("nickName", m.getNickName());
		values.put("isSelf", m.isSelf() ? 1 : 0);
		values.put("content", m.getContentJson());
		values.put("text", m.getText());
		values.put("time", m.getTime());
		values.put("tempTime", m.getTempTime());
		values.put("path", m.getFilePath());
		values.put("messageState", m.getMessageStateInt());
		values.put("unread", m.isUnread() ? 1 : 0);
		values.put("orderNo1", m.getOrderNo1());
		values.put("orderNo2", m.getOrderNo2());
		values.put("tempOrderNo1", m.getTempOrderNo1());
		values.put("tempOrderNo2", m.getTempOrderNo2());
		if (isGroup) {
			values.put("roomId", m.getRoomId());
			values.put("roomName", m.getRoomName());
			values.put("readCount", m.getReadCount());
		}
		return values;
	}

	private static ChatMessage toMessage(Cursor cur, boolean isGroup) {
		ChatMessage m = new ChatMessage();
		m.setId(getLong(cur, "id"));
		m.setMessageId(getString(cur, "messageId"));
		m.setUserName(getString(cur, "userName"));
		m.setNickName(getString(cur, "nickName"));
		// isSelf and unread are stored as 1 or 0, and only exactly 1 reads back as true.
		m.setSelf(getInt(cur, "isSelf") == 1);
		// When the stored content cannot be set as json, the raw string is kept unparsed so the
		// row still loads as a message.
		try {
			m.setContentJson(getString(cur, "content"));
		} catch (Exception e) {
			m.setXmlWithOutParse(getString(cur, "content"));
		}
		m.setTime(getLong(cur, "time"));
		m.setTempTime(getLong(cur, "tempTime"));
		m.setFilePath(getString(cur, "path"));
		m.setMessageState(getInt(cur, "messageState"));
		m.setUnread(getInt(cur, "unread") == 1);
		// The order number is a pair compared as orderNo1 first and orderNo2 to break ties, as the
		// order-number queries below do.
		m.setOrderNo(getLong(cur, "orderNo1"), getLong(cur, "orderNo2"));
		m.setTempOrderNo(getLong(cur, "tempOrderNo1"), getLong(cur, "tempOrderNo2"));
		if (isGroup) {
			m.setRoomId(getString(cur, "roomId"));
			m.setRoomName(getString(cur, "roomName"));
			m.setReadCount(getInt(cur, "readCount"));
		}
		return m;
	}

	// messages of the current user matching where (args after the user), in the given order
	static List<ChatMessage> query(SQLiteDatabase db, boolean isGroup, String where, List<String> args,
			String orderBy, String limit) {
		// currentUser=? is always the first placeholder, so the caller's args line up after it:
		// where "roomId=? and time<?" with args [room, "500"] runs with [me, room, "500"].
		List<String> all = new ArrayList<String>();
		all.add(me());
		all.addAll(args);
		List<ChatMessage> list = new ArrayList<ChatMessage>();
		// A null where matches all of the user's rows; limit is SQL LIMIT text, so either "10" or
		// "20,10" for offset and count.
		Cursor cur = db.query(table(isGroup), null, "currentUser=?" + (where == null ? "" : " and " + where),
				all.toArray(new String[all.size()]), null, null, orderBy, limit);
		while (cur.moveToNext()) {
			list.add(toMessage(cur, isGroup));
		}
		cur.close();
		return list;
	}

	/**
	 * Opens the shared database for one query and closes it even when the query throws.
	 */
	static List<ChatMessage> query(boolean isGroup, String where, List<String> args, String orderBy, String limit) {
		SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
		try {
			return query(db, isGroup, where, args, orderBy, limit);
		} finally {
			SqliteManager.getInstance().close();
		}
	}

	// " and text like ?" for each key, its pattern added to args
	static String keyFilter(String[] keys, List<String> args) {
		// Null or empty keys add nothing, so null or all-empty keys give "" and no filtering; each
		// key adds its own LIKE, so ["ab","cd"] only matches text containing both.
		StringBuilder sb = new StringBuilder();
		if (keys != null) {
			for (String key : keys) {
				if (key != null && key.length() > 0) {
					sb.append(" and text like ?");
					args.add("%" + key + "%");
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Returns a mutable ArrayList because callers go on to append time and key arguments to it.
	 */
	static List<String> args(String... values) {
		List<String> list = new ArrayList<String>();
		Collections.addAll(list, values);
		return list;
	}

	/**
	 * where must not be empty because it follows " and "; the result is the number of rows
	 * changed, and whereArgs follow me() in order.
	 */
	private static int update(boolean isGroup, ContentValues values, String where, String... whereArgs) {
		SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
		try {
			String[] all = new String[whereArgs.length + 1];
			all[0] = me();
			System.arraycopy(whereArgs, 0, all, 1, whereArgs.length);
			return db.update(table(isGroup), values, "currentUser=? and " + where, all);
		} finally {
			SqliteManager.getInstance().close();
		}
	}

	/**
	 * As update: delete(true, "1=1") runs "currentUser=? and 1=1" with [me], removing every group
	 * message of the current user.
	 */
	private static int delete(boolean isGroup, String where, String... whereArgs) {
		SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
		try {
			String[] all = new String[whereArgs.length + 1];
			all[0] = me();
			System.arraycopy(whereArgs, 0, all, 1, whereArgs.length);
			return db.delete(table(isGroup), "currentUser=? and " + where, all);
		} finally {
			SqliteManager.getInstance().close();
		}
	}

	// ---- stored or not

	public static boolean isExit(String messageId, boolean isGroup, SQLiteDatabase db) {
		// Only the id column is fetched, as just the row count decides the result.
		Cursor cur = db.query(table(isGroup), new String[] { "id" }, "currentUser=? and messageId=?",
				new String[] { me(), messageId }, null, null, null);
		boolean result = cur.getCount() > 0;
		cur.close();
		return result;
	}

	public static boolean isExit(String messageId, boolean isGroup) {
		SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
		try {
			return isExit(messageId, isGroup, db);
		} finally {
			SqliteManager.getInstance().close();
		}
	}

	// in either table
	public static boolean isExit(String messageId) {
		// The single chat table is checked first and the group table only when the id is not found
		// there.
		return isExit(messageId, false) || isExit(messageId, true);
	}

	// ---- writes

	public static synchronized void insertGroupMessage(SQLiteDatabase db, ChatMessage m, boolean isExit) {
		// The caller's isExit chooses update or insert; with isExit true and no matching row the
		// update changes nothing and no row is added.
		ContentValues values = toValues(m, m.getUserName(), true);
		if (isExit) {
			db.update(table(true), values, "currentUser=? and messageId=?", new String[] { me(), m.getMessageId() });
		} else {
			db.insert(table(true), null, values);
		}
	}

	public static synchronized void insertSingleChat(SQLiteDatabase db, ChatMessage m, String userName, boolean isExit) {
		ContentValues values = toValues(m, userName, false);
		if (isExit) {
			db.update(table(false), values, "currentUser=? and messageId=?", new String[] { me(), m.getMessageId() });
		} else {
			db.insert(table(false), null, values);
		}
	}

	public static void insertGroupMessage(ChatMessage m) {
		SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
		try {
			// The existence check and the write share one open handle, which is closed once after
			// both.
			insertGroupMessage(db, m, isExit(m.getMessageId(), true, db));
		} finally {
			SqliteManager.getInstance().close();
		}
	}

	public static void insertSingleChat(ChatMessage m, String userName) {
		SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
		try {
			insertSingleChat(db, m, userName, isExit(m.getMessageId(), false, db));
		} finally {
			SqliteManager.getInstance().close();
		}
	}

	// a received message, unless already stored; true when it was written
	public static synchronized boolean insertMessage(SQLiteDatabase db, ChatMessage m, boolean isMuc) {
		// Unlike insertGroupMessage and insertSingleChat, a stored message is never overwritten,
		// and the stored userName is always the message's own.
		if (isExit(m.getMessageId(), isMuc, db)) {
			return false;
		}
		// SQLiteDatabase.insert returns -1 when the row could not be written, which gives false.
		return db.insert(table(isMuc), null, toValues(m, m.getUserName(), isMuc)) != -1;
	}

	public static boolean deleteGroupMesssge(String messageId) {
		return delete(true, "messageId=?", messageId) > 0;
	}

	public static boolean deleteSingleMesssge(String messageId) {
		return delete(false, "messageId=?", messageId) > 0;
	}

	public static boolean clearGroupChatHistory(String roomId) {
		return delete(true, "roomId=?", roomId) >= 0;
	}

	public static boolean clearSingleChatHistory(String userName) {
		return delete(false, "userName=?", userName) >= 0;
	}

	public boolean clearAllGroupChatHistory() {
		return delete(true, "1=1") >= 0;
	}

	public boolean clearAllSingleChatHistory() {
		return delete(false, "1=1") >= 0;
	}

	/**
	 * The column name comes from the caller and the value is stored as a string, so the column
	 * must exist in the chosen table.
	 */
	public static void updateChatMessageByMessageId(boolean isGroup, String messageId, String column, String value) {
		ContentValues values = new ContentValues();
		values.put(column, value);
		update(isGroup, values, "messageId=?", messageId);
	}

	public static void updateChatMessageByUserName(boolean isGroup, String userName, String column, String value) {
		ContentValues values = new ContentValues();
		values.put(column, value);
		update(isGroup, values, "userName=?", userName);
	}

	// ---- states

	public static void updateGroupMessageState(String messageId, int state) {
		// The int state is turned into its decimal string so it takes the same path as send-state
		// updates.
		updateMessageStates(true, String.valueOf(state), messageId);
	}

	public static void updateSingleMessageState(String messageId, int state) {
		updateMessageStates(false, String.valueOf(state), messageId);
	}

	public static void updateMessageSendState(boolean isGroup, String messageId, String state) {
		updateMessageStates(isGroup, state, messageId);
	}

	// a message that is no longer being sent leaves the sending table
	public static synchronized void updateMessageStates(boolean isGroup, String state, String... messageIds) {
		ContentValues values = new ContentValues();
		values.put("messageState", state);
		// The comparison is on strings, so state must be the plain decimal form of the value; a
		// Sending state keeps the queue row, any other state removes it so selectSendingMsgs no
		// longer returns the message.
		boolean stillSending = String.valueOf(MessageState.Sending.getValue()).equals(state);
		SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
		try {
			for (String id : messageIds) {
				// Each id is updated and dequeued in turn; an id with no stored row changes
				// nothing in the chat table.
				db.update(table(isGroup), values, "currentUser=? and messageId=?", new String[] { me(), id });
				if (!stillSending) {
					db.delete(SqlLiteHelper.getSendingMsgTable(), "currentUser=? and messageId=?", new String[] { me(), id });
				}
			}
		} finally {
			SqliteManager.getInstance().close();
		}
	}

	// 0 when the message is not stored
	public static Integer getMessageState(boolean isGroup, String messageId) {
		// When several rows match, the state of the first one returned is used.
		List<ChatMessage> list = query(isGroup, "messageId=?", args(messageId), null, null);
		return list.isEmpty() ? 0 : list.get(0).getMessageStateInt();
	}

	public static synchronized void setMessageStateToRead(List<ChatMessage> messages, boolean isGroup) {
		ContentValues values = new ContentValues();
		// Sets both the Read state and the unread flag, with one update per message, each opening
		// and closing the database through update.
		values.put("messageState", MessageState.Read.getValue());
		values.put("unread", 0);
		for (ChatMessage m : messages) {
			update(isGroup, values, "messageId=?", m.getMessageId());
		}
	}

	// a sent message takes the order it was given while sending
	public static void changeOrderNo(String messageId, boolean isGroup) {
		SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
		try {
			// The temp order columns are copied onto the real ones inside SQL, so the row is not
			// read first.
			db.execSQL("update " + table(isGroup) + " set orderNo1=tempOrderNo1, orderNo2=tempOrderNo2"
					+ " where currentUser=? and messageId=?", new Object[] { me(), messageId });
		} finally {
			SqliteManager.getInstance().close();
		}
	}

	// ---- sending

	public static synchronized boolean insertSendingMsg(ChatMessage m) {
		ContentValues values = new ContentValues();
		values.put("currentUser", me());
		values.put("messageId", m.getMessageId());
		// type records which chat table holds the message, 1 for group and 0 for single, and
		// selectSendingMsgs reads it back to pick the table.
		values.put("type", m.isGroupChat() ? 1 : 0);
		// The temp order numbers at send time decide the order in which queued messages are
		// returned.
		values.put("sendOrderNo1", m.getTempOrderNo1());
		values.put("sendOrderNo2", m.getTempOrderNo2());
		SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
		try {
			return db.insert(SqlLiteHelper.getSendingMsgTable(), null, values) != -1;
		} finally {
			SqliteManager.getInstance().close();
		}
	}

	// the contents of the own messages still waiting to be sent, oldest first
	public static List<MessageContent> selectSendingMsgs() {
		List<MessageContent> list = new ArrayList<MessageContent>();
		SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
		try {
			Cursor cur = db.query(SqlLiteHelper.getSendingMsgTable(), new String[] { "messageId", "type" },
					"currentUser=?", new String[] { me() }, null, null, "sendOrderNo1, sendOrderNo2");
			while (cur.moveToNext()) {
				// For each queued id the content is looked up in its chat table only while the
				// message is still in Sending state, so a queued message in any other state is
				// left out.
				boolean isGroup = cur.getInt(1) == 1;
				Cursor msg = db.query(table(isGroup), new String[] { "content" },
						"currentUser=? and messageId=? and messageState=?",
						new String[] { me(), cur.getString(0), String.valueOf(MessageState.Sending.getValue()) },
						null, null, null);
				if (msg.moveToFirst() && msg.getString(0) != null) {
					// Rows whose content is null are skipped; the rest are parsed back into
					// MessageContent.
					list.add(gson.fromJson(msg.getString(0), MessageContent.class));
				}
				msg.close();
			}
			cur.close();
		} finally {
			SqliteManager.getInstance().close();
		}
		return list;
	}

	/**
	 * Clears the queue of the given user name rather than of me().
	 */
	public static synchronized void clearSendingMsgs(String userId) {
		SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
		db.delete(SqlLiteHelper.getSendingMsgTable(), "currentUser=?", new String[] { userId });
		SqliteManager.getInstance().close();
	}

	// messages left "sending" (e.g. at logout) become failed sends
	public static synchronized void putAllSendingMessageToSendFail() {
		ContentValues values = new ContentValues();
		values.put("messageState", MessageState.SendFail.getValue());
		String sending = String.valueOf(MessageState.Sending.getValue());
		// Both chat tables are changed, but the sending table keeps its rows; selectSendingMsgs
		// leaves them out afterwards because the state is no longer Sending.
		update(true, values, "messageState=?", sending);
		update(false, values, "messageState=?", sending);
	}

	// ---- reads

	private static String chatWhere(String roomId) {
		// A non-null roomId means a group chat by room, otherwise a single chat by user, so
		// callers pass isGroup as roomId != null and the matching id as the argument.
		return roomId != null ? "roomId=?" : "userName=?";
	}

	// the stored message of the chat next after (larger) the order number, or null
	public static ChatMessage checkHadLargeOrderNo(String roomId, String userName, long orderNo1, long orderNo2, SQLiteDatabase db) {
		// Sorting ascending with limit "1" gives the nearest larger pair: after (5,2), both (5,3)
		// and (6,0) match, and (5,3) is returned.
		List<ChatMessage> list = query(db, roomId != null, chatWhere(roomId)
				+ " and (orderNo1>? or (orderNo1=? and orderNo2>?))",
				args(roomId != null ? roomId : userName, String.valueOf(orderNo1), String.valueOf(orderNo1), String.valueOf(orderNo2)),
				"orderNo1, orderNo2", "1");
		return list.isEmpty() ? null : list.get(0);
	}

	// the stored message of the chat next before (smaller) the order number, or null
	public static ChatMessage checkHadLessOrderNo(String roomId, String userName, long orderNo1, long orderNo2, SQLiteDatabase db) {
		// Sorting descending gives the nearest smaller pair: before (5,2), both (5,1) and (4,9)
		// match, and (5,1) is returned.
		List<ChatMessage> list = query(db, roomId != null, chatWhere(roomId)
				+ " and (orderNo1<? or (orderNo1=? and orderNo2<?))",
				args(roomId != null ? roomId : userName, String.valueOf(orderNo1), String.valueOf(orderNo1), String.valueOf(orderNo2)),
				"orderNo1 desc, orderNo2 desc", "1");
		return list.isEmpty() ? null : list.get(0);
	}

	// a page of a chat's messages before (isGetOld) or after the time, in time order
	private static List<ChatMessage> queryChat(boolean isGroup, String id, long time, int limit, boolean isGetOld) {
		List<String> whereArgs = args(id);
		String where = (isGroup ? "roomId=?" : "userName=?");
		// A time of 0 or less sets no bound, so the page starts from the newest (old) or the
		// oldest (new) message of the chat.
		if (time > 0) {
			where += isGetOld ? " and time<?" : " and time>?";
			whereArgs.add(String.valueOf(time));
		}
		List<ChatMessage> list = query(isGroup, where, whereArgs, isGetOld ? "time desc" : "time", String.valueOf(limit));
		// Old pages are fetched newest first so the limit keeps the rows nearest to time, then
		// reversed so the page reads in ascending time.
		if (isGetOld) {
			Collections.reverse(list);
		}
		return list;
	}

	public static List<ChatMessage> queryGroupMessage(String roomId, long time, int limit, boolean isGetOld) {
		return queryChat(true, roomId, time, limit, isGetOld);
	}

	public static List<ChatMessage> querySingleMessage(String userName, long time, int limit, boolean isGetOld) {
		return queryChat(false, userName, time, limit, isGetOld);
	}

	// how many messages of the chat there are from the given one to the newest
	public static int countDownMessageByMsgId(String messageId, String roomId, String userName) {
		boolean isGroup = roomId != null;
		String id = isGroup ? roomId : userName;
		SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
		try {
			// The subquery gives the message's time, and counting rows at that time or later
			// includes the message itself; an unknown messageId makes the subquery null, so
			// nothing matches and the count is 0.
			Cursor cur = db.rawQuery("select count(*) from " + table(isGroup) + " where currentUser=? and "
					+ chatWhere(roomId) + " and time>=(select time from " + table(isGroup)
					+ " where currentUser=? and messageId=?)", new String[] { me(), id, me(), messageId });
			int count = cur.moveToFirst() ? cur.getInt(0) : 0;
			cur.close();
			return count;
		} finally {
			SqliteManager.getInstance().close();
		}
	}

	// the images and videos of a chat, in time order
	public static void queryAllImageInfos(List<ImageInfo> infos, String roomId, String userName) {
		boolean isGroup = roomId != null;
		for (ChatMessage m : query(isGroup, chatWhere(roomId), args(isGroup ? roomId : userName), "time", null)) {
			MessageContent c = m.getContent();
			// Only messages with an image or video are used, and one whose image info cannot be
			// built is skipped without stopping the loop.
			if (c != null && (c.getImg() != null || c.getVideo() != null)) {
				try {
					infos.add(ChatMessageUtil.getImageInfo(m));
				} catch (Exception e) {
				}
			}
		}
	}

	// messages of all chats whose text holds every key: single chats, then group chats, each newest first (the caller,
	// PendingSyncTask, sorts them together with MessageComparator)
	public static List<ChatMessage> searchMessage(String[] keys) {
		List<ChatMessage> result = new ArrayList<ChatMessage>();
		// A fresh argument list for each table because keyFilter appends to it; "1=1" gives a
		// valid where for the appended " and text like ?" clauses.
		for (boolean isGroup : new boolean[] { false, true }) {
			List<String> whereArgs = new ArrayList<String>();
			String filter = keyFilter(keys, whereArgs);
			result.addAll(query(isGroup, "1=1" + filter, whereArgs, "time desc", null));
		}
		return result;
	}

	// a page of the chat's messages older than lastTime whose text holds every key
	public static List<ChatMessage> searchMessageByUserAndKey(String roomId, String userName, long lastTime,
			int pageSize, String[] keys) {
		boolean isGroup = roomId != null;
		List<String> whereArgs = args(isGroup ? roomId : userName);
		String where = chatWhere(roomId);
		// A lastTime of 0 or less sets no bound, so the first page starts from the newest message.
		if (lastTime > 0) {
			where += " and time<?";
			whereArgs.add(String.valueOf(lastTime));
		}
		where += keyFilter(keys, whereArgs);
		return query(isGroup, where, whereArgs, "time desc", String.valueOf(pageSize));
	}

	// a page, from startIndex, of the room's messages of one user whose text holds the key
	public static List<ChatMessage> searchMessageByUserAndKey(String roomId, String userName, String key,
			int startIndex, int pageSize) {
		List<String> whereArgs = args(roomId, userName);
		String where = "roomId=? and userName=?" + keyFilter(new String[] { key }, whereArgs);
		// The limit is SQLite's offset,count form: startIndex 20 and pageSize 10 give the 21st to
		// 30th messages, newest first.
		return query(true, where, whereArgs, "time desc", startIndex + "," + pageSize);
	}
	// the read counts of own group messages, from the server
	public static synchronized void updateMessageReadCount(List<MucReadCountItem> items) {
		// One update per item, matched by message id in the group table only.
		for (MucReadCountItem item : items) {
			ContentValues values = new ContentValues();
			values.put("readCount", item.count);
			update(true, values, "messageId=?", item.msgid);
		}
	}

	// the chat's unread messages (id and time), which then count as read
	public static synchronized List<MessageIdAndTime> queryUnreadMsgIdAndReset(String roomId, String userName) {
		boolean isGroup = roomId != null;
		List<MessageIdAndTime> result = new ArrayList<MessageIdAndTime>();
		// The unread messages are read first and their flags cleared afterwards, so the result
		// holds those that were unread at the time of reading, in ascending time.
		for (ChatMessage m : query(isGroup, chatWhere(roomId) + " and unread=1", args(isGroup ? roomId : userName),
				"time", null)) {
			result.add(new MessageIdAndTime(m.getMessageId(), m.getTime()));
		}
		ContentValues values = new ContentValues();
		values.put("unread", 0);
		update(isGroup, values, chatWhere(roomId) + " and unread=1", isGroup ? roomId : userName);
		return result;
	}

	// a page of the chat from the given message on, in time order
	public static List<ChatMessage> positionToUnreadMessges(String messageId, String roomId, String userName, int pageSize) {
		boolean isGroup = roomId != null;
		// Arguments follow the placeholders: the chat id, then me and messageId for the subquery,
		// while query adds me for the outer currentUser; an unknown messageId gives an empty page.
		List<String> whereArgs = args(isGroup ? roomId : userName, me(), messageId);
		return query(isGroup, chatWhere(roomId) + " and time>=(select time from " + table(isGroup)
				+ " where currentUser=? and messageId=?)", whereArgs, "time", String.valueOf(pageSize));
	}
}
