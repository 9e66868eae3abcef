package net.velrevo.yoyoapp.common.db;

import android.database.Cursor;

import net.velrevo.yoyoapp.module.YoYoApplication;

/**
 * Base of the table helpers: column reads by name that give a default instead of throwing, and
 * the application object that writers lock on.
 */
public class DBBase {

	protected static Object getContext() {
		YoYoApplication app = YoYoApplication.getInstance();
		return app != null ? app : DBBase.class;
	}

	public static int getInt(Cursor cursor, String name) {
		try {
			return cursor.getInt(cursor.getColumnIndex(name));
		} catch (Exception e) {
			return 0;
		}
	}

	public static long getLong(Cursor cursor, String name) {
		try {
			return cursor.getLong(cursor.getColumnIndex(name));
		} catch (Exception e) {
			return 0;
		}
	}

	public static double getDouble(Cursor cursor, String name) {
		try {
			return cursor.getDouble(cursor.getColumnIndex(name));
		} catch (Exception e) {
			return 0;
		}
	}

	public static String getString(Cursor cursor, String name) {
		try {
			return cursor.getString(cursor.getColumnIndex(name));
		} catch (Exception e) {
			return null;
		}
	}
}
