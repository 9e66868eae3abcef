/*
 * Reads and writes the current user's message reminder row, keyed by the name XmppUtils gives for
 * the current user. The read builds a MessageReminder from six columns through the DBBase getters,
 * so a missing column becomes 0 or null rather than an error. The write turns each flag into 1 or
 * 0, updates the user's row and inserts one only when nothing was updated. Both methods get the
 * database from SqliteManager and ask it to close before returning.
 */
package net.velrevo.yoyoapp.common.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.module.settings.entity.MessageReminder;

/** The current user's message reminder settings (one row a user). */
public class DbHelper extends DBBase {

	private static String table() {
		return SqlLiteHelper.getMessageReminderTableName();
	}

	// null when the user has no stored settings
	public static MessageReminder queryMessageReminder() {
		MessageReminder reminder = null;
		SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
		Cursor cur = db.query(table(), null, "currentUser=?", new String[] { XmppUtils.getCurrentUserName() },
				null, null, null);
		// Only the first matching row is read; any further rows for the same user are ignored.
		if (cur.moveToFirst()) {
			reminder = new MessageReminder(getInt(cur, "isRecNewMsg"), getInt(cur, "isCanSound"),
					getInt(cur, "isCanVibrate"), getInt(cur, "isCanRemindTime"),
					getString(cur, "antiDisturb_startTime"), getString(cur, "antiDisturb_endTime"));
		}
		cur.close();
		SqliteManager.getInstance().close();
		return reminder;
	}

	public static synchronized void updateMessageReminder(MessageReminder reminder) {
		String user = XmppUtils.getCurrentUserName();
		ContentValues values = new ContentValues();
		values.put("currentUser", user);
		values.put("isRecNewMsg", reminder.isRecNewMsg() ? 1 : 0);
		values.put("isCanSound", reminder.isCanSound() ? 1 : 0);
		values.put("isCanVibrate", reminder.isCanVibrate() ? 1 : 0);
		values.put("isCanRemindTime", reminder.isCanReminderTime() ? 1 : 0);
		values.put("antiDisturb_startTime", reminder.getAntiDisturbStartTime());
		values.put("antiDisturb_endTime", reminder.getAntiDisturbEndTime());
		SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
		// update returns how many rows it changed, so 0 means the user has no row yet and insert
		// creates it. The static synchronized lock stops two writers from both seeing 0 and both
		// inserting.
		if (db.update(table(), values, "currentUser=?", new String[] { user }) == 0) {
			db.insert(table(), null, values);
		}
		SqliteManager.getInstance().close();
	}
}
