package net.velrevo.yoyoapp.common.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;

import net.velrevo.yoyoapp.module.main.been.NonNotifyIds;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;

/**
 * Per-chat settings of the current user, one row a chat id (uuid): notify, show nicknames, and the
 * chat background. The background for all chats is kept under AllUserDefualtName.
 */
public class ChatSettingsDb extends DBBase {

	public static final String AllUserDefualtName = "[all_user]";

	private static String table() {
		return SqlLiteHelper.getChatSettingTableName();
	}

	private static String me() {
		return XmppUtils.getCurrentUserName();
	}

	// writes the values into the chat's row, making the row when there is none
	private static synchronized boolean save(String uuid, ContentValues values) {
		SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
		try {
			if (db.update(table(), values, "currentUser=? and uuid=?", new String[] { me(), uuid }) > 0) {
				return true;
			}
			values.put("currentUser", me());
			values.put("uuid", uuid);
			return db.insert(table(), null, values) != -1;
		} finally {
			SqliteManager.getInstance().close();
		}
	}

	private static String queryColumn(String uuid, String column) {
		String result = null;
		SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
		Cursor cur = db.query(table(), new String[] { column }, "currentUser=? and uuid=?",
				new String[] { me(), uuid }, null, null, null);
		if (cur.moveToFirst()) {
			result = cur.getString(0);
		}
		cur.close();
		SqliteManager.getInstance().close();
		return result;
	}

	public static boolean updateIsNotify(String uuid, boolean isNotify) {
		ContentValues values = new ContentValues();
		values.put("isCanNotify", isNotify ? 1 : 0);
		return save(uuid, values);
	}

	// 1 = notify, 0 = don't, -1 = nothing stored
	public static int queryUserMessageNotify(String uuid) {
		String value = queryColumn(uuid, "isCanNotify");
		return value == null ? -1 : Integer.parseInt(value);
	}

	// chat id -> notify, for the chats that have a stored setting
	public static HashMap<String, Boolean> queryAllUserMessageNotify() {
		HashMap<String, Boolean> result = new HashMap<String, Boolean>();
		SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
		Cursor cur = db.query(table(), new String[] { "uuid", "isCanNotify" },
				"currentUser=? and isCanNotify is not null", new String[] { me() }, null, null, null);
		while (cur.moveToNext()) {
			result.put(cur.getString(0), cur.getInt(1) == 1);
		}
		cur.close();
		SqliteManager.getInstance().close();
		return result;
	}

	// the server's list of muted chats: those are muted, every other stored chat notifies
	public static synchronized void updateNonNotifyIds(NonNotifyIds[] ids) {
		SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
		ContentValues on = new ContentValues();
		on.put("isCanNotify", 1);
		db.update(table(), on, "currentUser=?", new String[] { me() });
		SqliteManager.getInstance().close();
		if (ids != null) {
			for (NonNotifyIds id : ids) {
				updateIsNotify(id.id, false);
			}
		}
	}

	public static boolean updateIsShowNickName(String uuid, boolean show) {
		ContentValues values = new ContentValues();
		values.put("isShowNickName", show ? 1 : 0);
		return save(uuid, values);
	}

	// nicknames are shown unless turned off
	public static boolean queryShowNickName(String uuid) {
		return !"0".equals(queryColumn(uuid, "isShowNickName"));
	}

	// a null chat id sets the background of all chats
	public static boolean updateChatBackground(String uuid, String path) {
		ContentValues values = new ContentValues();
		values.put("chatBackground", path);
		return save(uuid == null ? AllUserDefualtName : uuid, values);
	}

	// a chat without its own background gets the one for all chats
	public static String queryChatBackground(String uuid) {
		String path = uuid == null ? null : queryColumn(uuid, "chatBackground");
		return path != null ? path : queryColumn(AllUserDefualtName, "chatBackground");
	}

	// drops the backgrounds of single chats, keeping the one for all chats
	public static synchronized void deleteAllUserChatBg() {
		SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
		ContentValues values = new ContentValues();
		values.putNull("chatBackground");
		db.update(table(), values, "currentUser=? and uuid<>?", new String[] { me(), AllUserDefualtName });
		SqliteManager.getInstance().close();
	}

	// moves the settings of chat oldId to newId
	public static synchronized void updateYoYoChatseting(String oldId, String newId) {
		SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("uuid", newId);
		db.update(table(), values, "currentUser=? and uuid=?", new String[] { me(), oldId });
		SqliteManager.getInstance().close();
	}
}
