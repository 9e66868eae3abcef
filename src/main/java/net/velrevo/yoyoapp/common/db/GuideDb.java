/*
 * Stores three per-user integer flags (createCircle, friendCircle, myZone) in a SQLite table keyed
 * by userId. insert seeds all three as 1, select reads them back as an int[3] in that order, and
 * update changes one flag chosen by its index in the same order.
 */
package net.velrevo.yoyoapp.common.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class GuideDb extends DBBase {
	public static String getTableName() {
		return SqlLiteHelper.getGuideTable();
	}

	public static void insert(String userId) {
		if (userId != null) {
			SQLiteDatabase db = SqliteManager.getInstance()
					.getWritableDatabase();

			db.insert(getTableName(), null, packetValues(userId));

			SqliteManager.getInstance().close();
		}
	}

	private static ContentValues packetValues(final String userId) {
		ContentValues values = new ContentValues();
		values.put("userId", userId);
		values.put("createCircle", 1);
		values.put("friendCircle", 1);
		values.put("myZone", 1);
		return values;
	}

	/**
	 * Returns null when the id is null or no row matches. If several rows match, the last row read
	 * fills the array.
	 */
	public static int[] select(String userId) {
		int[] result = null;
		if (userId != null) {
			SQLiteDatabase db = SqliteManager.getInstance()
					.getWritableDatabase();

			Cursor cur = db.query(getTableName(), null, "(userId=?)",
					new String[] { userId }, null, null, null);

			while (cur.moveToNext()) {
				if (result == null) {
					result = new int[3];
				}

				result[0] = getInt(cur, "createCircle");
				result[1] = getInt(cur, "friendCircle");
				result[2] = getInt(cur, "myZone");
			}

			cur.close();

			SqliteManager.getInstance().close();
		}
		return result;
	}

	/**
	 * Key 0 maps to createCircle, 1 to friendCircle and 2 to myZone. Any other key, or a null id,
	 * returns false without touching the database.
	 */
	public static boolean update(final String userId, final int key, int value) {
		if (userId != null) {
			String column = null;

			switch (key) {
			case 0:
				column = "createCircle";
				break;

			case 1:
				column = "friendCircle";
				break;

			case 2:
				column = "myZone";
				break;

			default:
				return false;

			}

			SQLiteDatabase db = SqliteManager.getInstance()
					.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put(column, value);

			long rows = db.update(getTableName(), values, "(userId=?)",
					new String[] { userId });

			SqliteManager.getInstance().close();
			return rows != -1;

		}
		return false;
	}
}
