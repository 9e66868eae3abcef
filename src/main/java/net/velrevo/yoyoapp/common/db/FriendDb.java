/*
 * Keeps the current chat user's friend list in a SQLite table, one row per currentUser and
 * userName pair with alias and isBan columns. Every query and write is scoped to
 * XmppUtils.getCurrentUserName(), so several accounts can share the table. Public methods get the
 * writable database from the SqliteManager singleton and close it through the manager when done.
 * The private helpers take an already open database and leave closing to their caller. The bulk
 * loaders also rebuild the in-memory list returned by ChatUtils.getFriends(), so it matches the
 * rows just written.
 */
package net.velrevo.yoyoapp.common.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.module.friend.been.FriendItem;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.friend.utils.ChatUtils;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;

public class FriendDb extends DBBase {

	public static boolean delete(String friendName) {
		SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
		String currentUser = XmppUtils.getCurrentUserName();

		int result = db.delete(getTableName(), "currentUser=? and userName=?",
				new String[] { currentUser, friendName });

		SqliteManager.getInstance().close();

		return result != -1 ? true : false;

	}

	public static boolean deleteAllFriends() {
		SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
		String currentUser = XmppUtils.getCurrentUserName();

		int result = db.delete(getTableName(), "currentUser=?",
				new String[] { currentUser });

		SqliteManager.getInstance().close();

		return result != -1 ? true : false;

	}

	public static String getTableName() {
		return SqlLiteHelper.getFriendTableName();
	}

	/**
	 * A null name writes nothing.
	 */
	public static void insertFriend(String friendName) {

		if (friendName != null) {
			SQLiteDatabase db = SqliteManager.getInstance()
					.getWritableDatabase();
			String currentName = XmppUtils.getCurrentUserName();
			String tableName = getTableName();

			// The insert only runs when no row for this user and friend exists, so repeat calls
			// for the same friend leave a single row and keep its stored alias and isBan.
			db.execSQL(
					"insert into "
							+ tableName
							+ " (currentUser, userName) select ?,? where not exists (select * from "
							+ tableName
							+ " where currentUser=? and userName=?)",
					new String[] { currentName, friendName, currentName,
							friendName });

			SqliteManager.getInstance().close();
		}
	}

	public static void insertFriend(final UserItem userItem) {
		if (userItem != null) {
			insertFriend(userItem.getUsername());
		}
	}

	/**
	 * Replaces all of the current user's rows with the given items, keeping each item's alias and
	 * ban flag. A null or empty list returns before the delete, so the old rows stay. The caller
	 * owns the open database and closes it.
	 */
	private static void insertFriendItemsByDB(SQLiteDatabase db, List<FriendItem> friends) {

		if (friends == null || friends.size() == 0) {
			return ;
		}
		
		String currentUser = XmppUtils.getCurrentUserName();
		// delete first
		db.delete(getTableName(), "currentUser=?",
				new String[] { currentUser });

		String sql = "insert into " + getTableName()
				+ " (currentUser, userName,alias,isBan) values(?,?,?,?)";

		for (FriendItem item : friends) {
			db.execSQL(sql, new String[] { currentUser, item.getUserName(),
					item.alias, String.valueOf(item.isBan ? 1 : 0) });
		}
	}

	/**
	 * @description 插入用户
	 * */
	public static synchronized void insertFriendList(List<UserItem> friends) {
		if (friends == null || friends.size() == 0) {
			return ;
		}

		SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
		String currentUser = XmppUtils.getCurrentUserName();

		String sql = "insert into " + getTableName()
				+ " (currentUser, userName,alias,isBan) values(?,?,?,?)";

		for (UserItem item : friends) {
			db.execSQL(sql, new String[] { currentUser, item.getUsername(),
					item.getAlias(), String.valueOf(item.getIsBan()) });
		}

		SqliteManager.getInstance().close();
	}

	/**
	 * 检测以前是否添加过
	 * */
	public static synchronized void insertFriendList(final String[] usernames) {
		// The cached list is cleared even when the name array is null or empty, in which case the
		// table is left unchanged.
		ChatUtils.getFriends().clear();
		if (usernames != null && usernames.length != 0) {
			SQLiteDatabase db = SqliteManager.getInstance()
					.getWritableDatabase();

			try {

				List<FriendItem> items = new ArrayList<FriendItem>();
				
				// The existing rows are read before the rewrite because insertFriendItemsByDB
				// deletes them.
				selectAllFriendsByDB(db, items);
				
				List<FriendItem> users = new ArrayList<FriendItem>();

				for (String userName : usernames) {
					// Null names are skipped. If every name is null, the list passed on is empty
					// and the old rows are not deleted.
					if (userName == null) {
						continue;
					}
					
					boolean finded = false;

					for (FriendItem item : items) {
						if (item != null && userName.equals(item.getUserName())) {
							users.add(item);
							ChatUtils.getFriends().add(item);
							finded = true;
							
							break;
						}
					}

					if (!finded) {
						FriendItem item = new FriendItem();
						item.setUserName(userName);
						
						users.add(item);
						ChatUtils.getFriends().add(item);
					}
				}

				// first delete all
				
				insertFriendItemsByDB(db, users);
			} catch (Throwable ex) {

			} finally {
				SqliteManager.getInstance().close();
			}
		}
	}
	
	/**
	 * 不检测以前是否添加过
	 * */
	public static void insertFriendList_fast(final String[] usernames) {
		// Two separate steps, each opening and closing the database, so stored alias and ban state
		// are dropped rather than carried over.
		deleteAllFriends();
		insertFriendListNoCheck(usernames);
	}
	

	/**
	 * Replaces the current user's rows with the given list inside one transaction. If any insert
	 * throws, the transaction ends without being marked successful, so the delete is rolled back
	 * and the old rows stay. The exception itself is swallowed.
	 */
	public static synchronized void insertFriendListAfterClear(
			List<UserItem> friends) {
		if (friends == null || friends.size() == 0) {
			return;
		}

		SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();

		try {

			db.beginTransaction();
			String currentUser = XmppUtils.getCurrentUserName();

			db.delete(getTableName(), "currentUser=?",
					new String[] { currentUser });

			String sql = "insert into " + getTableName()
					+ " (currentUser, userName,alias,isBan) values(?,?,?,?)";

			for (UserItem item : friends) {
				db.execSQL(sql, new String[] { currentUser, item.getUsername(),
						item.getAlias(), String.valueOf(item.getIsBan()) });
			}

			db.setTransactionSuccessful();
		} catch (Exception ex) {
		} finally {

			db.endTransaction();
		}
		SqliteManager.getInstance().close();

	}

	public static void insertFriendListNoCheck(
			final String[] usernames) {
		// The cache is cleared outside the lock, before the table is touched.
		ChatUtils.getFriends().clear();
		// Locks the same class monitor as the static synchronized methods, so this write cannot
		// interleave with them.
		synchronized (FriendDb.class) {
			if (usernames != null && usernames.length != 0) {
				SQLiteDatabase db = SqliteManager.getInstance()
						.getWritableDatabase();

				try {

					String sql = "insert into " + getTableName()
							+ " (currentUser, userName) values(?,?)";

					for (String userName : usernames) {
						db.execSQL(
								sql,
								new String[] { XmppUtils.getCurrentUserName(),
										userName });

						// The cached entries are built from the name alone, with no stored alias
						// or ban state.
						ChatUtils.getFriends().add(
								new FriendItem(userName, false, null));
					}

				} catch (Throwable ex) {
					ex.printStackTrace();
				} finally {
					SqliteManager.getInstance().close();
				}
			}
		}
	}

	public static boolean isBan(final String userName) {
		boolean result = false;
		if (userName != null) {

			SQLiteDatabase db = SqliteManager.getInstance()
					.getWritableDatabase();
			// The isBan=1 filter in the query does the check; finding any row means the user is
			// banned.
			Cursor cur = db.rawQuery("select isBan from " + getTableName()
					+ " where currentUser=? and userName=? and isBan=1",
					new String[] { XmppUtils.getCurrentUserName(), userName });

			while (cur.moveToNext()) {
				result = true;
				break;
			}
			cur.close();
			SqliteManager.getInstance().close();
		}
		return result;
	}

	/**
	 * Returns true when a row exists for this friend under the current user; a null name or any
	 * query failure gives false.
	 */
	public static boolean isFriend(String userName) {
		boolean result = false;
		if (userName != null) {
			SQLiteDatabase db = SqliteManager.getInstance()
					.getWritableDatabase();
			try {
				Cursor cur = db.rawQuery("select userName from "
						+ getTableName()
						+ " where currentUser=? and userName=?", new String[] {
						XmppUtils.getCurrentUserName(), userName });

				while (cur.moveToNext()) {
					result = true;
					break;
				}
				cur.close();

			} catch (Throwable ex) {

			}
			SqliteManager.getInstance().close();
		}
		return result;
	}

	/**
	 * Appends the names to the caller's list without clearing it; a null list skips the query.
	 */
	public static void selectAllFriendNames(List<String> users) {
		if (users != null) {
			SQLiteDatabase db = SqliteManager.getInstance()
					.getWritableDatabase();

			Cursor cur = db.rawQuery("select userName from " + getTableName()
					+ " where currentUser=?",
					new String[] { XmppUtils.getCurrentUserName() });
			while (cur.moveToNext()) {
				users.add(cur.getString(cur.getColumnIndex("userName")));
			}
			cur.close();
			SqliteManager.getInstance().close();
		}
	}

	public static void selectAllFriends(List<FriendItem> items) {
		SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
		selectAllFriendsByDB(db, items);
		SqliteManager.getInstance().close();
	}
	
	/**
	 * Appends one FriendItem per stored row. An isBan of 1 becomes true and any other value false.
	 * The database is left open for the caller.
	 */
	private static void selectAllFriendsByDB(SQLiteDatabase db, List<FriendItem> items) {
		
		Cursor cur = db.rawQuery("select * from " + getTableName()
				+ " where currentUser=?",
				new String[] { XmppUtils.getCurrentUserName() });

		while (cur.moveToNext()) {
			if (items == null) {
				items = new ArrayList<FriendItem>();
			}

			FriendItem item = new FriendItem();
			item.setUserName(cur.getString(cur.getColumnIndex("userName")));
			item.alias = cur.getString(cur.getColumnIndex("alias"));
			item.isBan = (cur.getInt(cur.getColumnIndex("isBan")) == 1 ? true
					: false);

			items.add(item);
		}
		cur.close();
	}

	/**
	 * Appends the names of the current user's banned friends to the given list.
	 */
	public static void selectBanFriends(List<String> users) {
		SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
		Cursor cur = db.rawQuery("select * from " + getTableName()
				+ " where currentUser=? and isBan=1",
				new String[] { XmppUtils.getCurrentUserName() });

		while (cur.moveToNext()) {
			if (users == null) {
				users = new ArrayList<String>();
			}

			users.add(cur.getString(cur.getColumnIndex("userName")));

		}
		cur.close();
		SqliteManager.getInstance().close();
	}

	/**
	 * Joins the friend rows with tf_user by userName, so only friends that also have a user row
	 * are returned. Returns null rather than an empty list when nothing matches.
	 */
	public static ArrayList<UserItem> selectFriends() {
		ArrayList<UserItem> friends = null;
		SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();

		Cursor cur = db
				.rawQuery(
						"SELECT  b.*,a.alias,a.isBan FROM tf_friend a JOIN tf_user b ON a.userName = b.userName where a.currentUser=?",
						new String[] { String.valueOf(XmppUtils
								.getCurrentUserName()) });

		while (cur.moveToNext()) {
			if (friends == null) {
				friends = new ArrayList<UserItem>();
			}
			// UserDbUtils.query builds the user from the tf_user columns. The alias then comes
			// from the friend table, selected as a.alias.
			UserItem item = UserDbUtils.query(cur);
			if (item != null) {
				item.setAlias(UserDbUtils.getString(cur, "alias"));
				item.setNicknamefirstletter(UserDbUtils.getString(cur,
						"nicknameFirstLetter"));
			}
			friends.add(item);
		}
		cur.close();
		SqliteManager.getInstance().close();

		return friends;
	}

	/**
	 * Makes the given names the full ban list. Every friend of the current user is first reset to
	 * 0, then each listed name is set to 1. With users [a, b], a and b end banned and all others
	 * unbanned. An empty array clears every ban. Failed updates are ignored one by one.
	 */
	public static void updateBanFirends(final String[] users) {
		if (users != null) {
			SQLiteDatabase db = SqliteManager.getInstance()
					.getWritableDatabase();
			String tableName = getTableName();
			ContentValues values = new ContentValues();
			values.put("isBan", 0);
			String currentUserName = XmppUtils.getCurrentUserName();
			try {
				db.update(tableName, values, "currentUser=?",
						new String[] { currentUserName });
			} catch (Exception ex) {

			}

			// One parameter array is reused, and slot 1 is replaced with each name before its
			// update.
			String[] params = new String[] { currentUserName, "" };
			values.put("isBan", 1);
			for (int i = 0; i < users.length; i++) {
				params[1] = users[i];
				try {
					db.update(getTableName(), values,
							"currentUser=? and userName=?", params);
				} catch (Exception ex) {

				}
			}
			SqliteManager.getInstance().close();
		}
	}

	/**
	 * Sets one column of one friend row. Only String and Integer values are put into the row. It
	 * returns false for a null name or key, and otherwise true unless the update reports -1.
	 */
	public static boolean updateByKey(final String userName, final String key,
			final Object value) {
		boolean result = true;
		if (userName == null || key == null) {
			result = false;
		} else {
			SQLiteDatabase db = SqliteManager.getInstance()
					.getWritableDatabase();
			ContentValues values = new ContentValues();

			if (value instanceof String) {
				values.put(key, (String) value);
			} else if (value instanceof Integer) {
				values.put(key, (Integer) value);
			}

			long rows = db.update(getTableName(), values,
					"currentUser=? and userName=?", new String[] {
							XmppUtils.getCurrentUserName(), userName });

			SqliteManager.getInstance().close();

			if (rows == -1) {
				result = false;
			}
		}

		return result;
	}

}
