package net.velrevo.yoyoapp.common.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;

/**
 * Blacklist rows: (userName, blacklistUser) means userName has put blacklistUser on the blacklist.
 * Rows with the current user as userName are "my blacklist"; as blacklistUser, "who blacklisted me".
 */
public class BlackListDb extends DBBase {

	private static String table() {
		return SqlLiteHelper.getBlackListTableName();
	}

	// the current user's blacklist, replaced by the list from the server
	public static void insertBlackListed(List<String> userIds) {
		replace("userName", "blacklistUser", userIds);
	}

	// the users that have the current user on their blacklist, replaced by the server's list
	public static void insertPullMeBlackListed(List<String> userIds) {
		replace("blacklistUser", "userName", userIds);
	}

	private static synchronized void replace(String meColumn, String otherColumn, List<String> userIds) {
		String me = XmppUtils.getCurrentUserName();
		SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
		try {
			db.beginTransaction();
			db.delete(table(), meColumn + "=?", new String[] { me });
			if (userIds != null) {
				for (String id : userIds) {
					ContentValues values = new ContentValues();
					values.put(meColumn, me);
					values.put(otherColumn, id);
					db.insert(table(), null, values);
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			SqliteManager.getInstance().close();
		}
	}

	public static synchronized void insertBlackListed(String userName) {
		if (isBlackList(userName)) {
			return;
		}
		SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("userName", XmppUtils.getCurrentUserName());
		values.put("blacklistUser", userName);
		db.insert(table(), null, values);
		SqliteManager.getInstance().close();
	}

	public static void delete(String userName) {
		delete(new String[] { userName });
	}

	public static synchronized void delete(String[] userNames) {
		SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
		for (String userName : userNames) {
			db.delete(table(), "userName=? and blacklistUser=?",
					new String[] { XmppUtils.getCurrentUserName(), userName });
		}
		SqliteManager.getInstance().close();
	}

	// whether the current user has put userName on the blacklist
	public static boolean isBlackList(String userName) {
		return exists(XmppUtils.getCurrentUserName(), userName);
	}

	// whether userName has put the current user on the blacklist
	public static boolean isMeIsHisBlackList(String userName) {
		return exists(userName, XmppUtils.getCurrentUserName());
	}

	private static boolean exists(String userName, String blacklistUser) {
		if (userName == null || blacklistUser == null) {
			return false;
		}
		SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
		Cursor cur = db.query(table(), null, "userName=? and blacklistUser=?",
				new String[] { userName, blacklistUser }, null, null, null);
		boolean result = cur.getCount() > 0;
		cur.close();
		SqliteManager.getInstance().close();
		return result;
	}
}
