/*
 * Keeps third-party tokens per user and platform type. insert first deletes the user's token of
 * that type and then inserts the new one, so through this path a user holds at most one token per
 * type; queryOne reads it back, delete removes one, and clean empties the table for every user.
 * The writers share the class lock.
 */
package net.velrevo.yoyoapp.common.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import net.velrevo.yoyoapp.thirdpartsharemodule.OAuthUtil.Token;

/** Third-party tokens of each user, one a platform type. */
public class TokenSqilte extends DBBase {

	private static String table() {
		return SqlLiteHelper.getOauthTokenTable();
	}

	public static synchronized void insert(String userId, Token token) {
		// The nested delete takes the same class lock, which Java lets the holding thread
		// re-enter. It opens and closes the database on its own, and the two steps are not one
		// transaction, so a failing insert leaves the user with no token of this type.
		delete(userId, token.getType());
		ContentValues values = new ContentValues();
		values.put("userId", userId);
		values.put("type", token.getType());
		values.put("id", token.getId());
		values.put("token", token.getToken());
		values.put("expire", token.getExpireTime());
		values.put("name", token.getName());
		values.put("photo", token.getPhoto());
		SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
		db.insert(table(), null, values);
		SqliteManager.getInstance().close();
	}

	// null when the user has no token of that type
	public static Token queryOne(String userId, int type) {
		Token token = null;
		SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
		// The int type is bound as its decimal text, e.g. 2 becomes "2".
		Cursor cur = db.query(table(), null, "userId=? and type=?", new String[] { userId, String.valueOf(type) },
				null, null, null);
		if (cur.moveToFirst()) {
			token = new Token();
			// The type is taken from the argument, which the where clause already matched, not
			// read from the row.
			token.setType(type);
			token.setId(getString(cur, "id"));
			token.setToken(getString(cur, "token"));
			token.setExpireTime(getLong(cur, "expire"));
			token.setName(getString(cur, "name"));
			token.setPhoto(getString(cur, "photo"));
		}
		cur.close();
		SqliteManager.getInstance().close();
		return token;
	}

	public static synchronized void delete(String userId, int type) {
		SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
		db.delete(table(), "userId=? and type=?", new String[] { userId, String.valueOf(type) });
		SqliteManager.getInstance().close();
	}

	public static synchronized void clean() {
		SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
		// A null where clause deletes every row of every user.
		db.delete(table(), null, null);
		SqliteManager.getInstance().close();
	}
}
