/*
 * Stores and reads user profile rows, keyed by the userName column, in the table named by
 * SqlLiteHelper.getUserTableName(). Writes are upserts: isExist checks for the userName, then
 * packContentValue's values update or insert the row. Most methods open the database through
 * SqliteManager and close it afterwards, while the overloads that take a SQLiteDatabase leave it
 * open for the caller. Reads turn each cursor row into a UserItem through query, whose getInt and
 * getString helpers fall back to defaults when a column read throws.
 */
package net.velrevo.yoyoapp.common.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.List;

import net.velrevo.yoyoapp.module.friend.been.ChatMemberItem;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;

public class UserDbUtils extends DBBase
{

	/**
	 * Returns 0 when the column lookup or read throws, for example when the cursor lacks the
	 * column and getColumnIndex yields -1.
	 */
	public static int getInt(final Cursor cursor, final String name)
	{
		int result = 0;
		try
		{
			result = cursor.getInt(cursor.getColumnIndex(name));
		} catch (Exception e)
		{
			return result;
		}
		return result;
	}

	/**
	 * Same lookup as getInt, but gives null instead of 0 when the read throws.
	 */
	public static String getString(final Cursor cursor, final String name)
	{
		String result = null;
		try
		{
			result = cursor.getString(cursor.getColumnIndex(name));
		} catch (Exception e)
		{
			return result;
		}
		return result;
	}

	/**
	 * Upserts the items in one locked pass, and an exception on one row is caught so the loop
	 * continues. The result reflects only the last row tried: true means its insert id or update
	 * count was not -1. A null list gives false, and so does an empty list, because result stays
	 * -1.
	 */
	public static boolean insert(final List<UserItem> list)
	{
		if (list != null)
		{
			// Locks on the inherited getContext() object, so methods locking on it run one at a
			// time.
			synchronized (getContext())
			{
				final SQLiteDatabase database = SqliteManager.getInstance()
						.getWritableDatabase();
				long result = -1;
				for (final UserItem userInfo : list)
				{
					final ContentValues values = packContentValue(userInfo,
							false);
					final String userName = userInfo.getUsername();
					try
					{
						if (isExist(database, userName))
						{
							result = database.update(
									SqlLiteHelper.getUserTableName(), values,
									"(userName=?)",
									new String[]
									{ userName });
						} else
						{
							result = database.insert(
									SqlLiteHelper.getUserTableName(), null,
									values);
						}
					} catch (Exception e)
					{
					}
				}
				SqliteManager.getInstance().close();
				if (result != -1)
				{
					return true;
				}
				return false;
			}
		}
		return false;
	}

	public static boolean insert(final UserItem userInfo)
	{
		return insert(userInfo, false);
	}

	/**
	 * Single-item upsert in which isChatMember picks the reduced column set. A thrown exception
	 * leaves resultId at -1, which gives false.
	 */
	public static boolean insert(final UserItem userInfo,
			final boolean isChatMember)
	{
		boolean result = false;
		if (userInfo != null)
		{
			synchronized (getContext())
			{
				final SQLiteDatabase database = SqliteManager.getInstance()
						.getWritableDatabase();
				final ContentValues values = packContentValue(userInfo,
						isChatMember);
				final String userName = userInfo.getUsername();
				long resultId = -1;
				try
				{
					if (isExist(database, userName))
					{
						resultId = database.update(
								SqlLiteHelper.getUserTableName(), values,
								"(userName=?)",
								new String[]
								{ userName });
					} else
					{
						resultId = database.insert(
								SqlLiteHelper.getUserTableName(), null, values);
					}
				} catch (Exception e)
				{
				}
				SqliteManager.getInstance().close();
				if (resultId != -1)
				{
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * Chat members are written with only userName, nickName and portraitUrl, so an existing user's
	 * other profile columns keep their stored values.
	 */
	public static boolean insertChatMembers(
			final List<ChatMemberItem> chatMemberItems)
	{
		if (chatMemberItems != null)
		{
			synchronized (getContext())
			{
				final SQLiteDatabase database = SqliteManager.getInstance()
						.getWritableDatabase();
				long result = -1;
				for (final ChatMemberItem userInfo : chatMemberItems)
				{
					final ContentValues values = packContentValue(userInfo,
							true);
					final String userName = userInfo.getUsername();
					try
					{
						if (isExist(database, userName))
						{
							result = database.update(
									SqlLiteHelper.getUserTableName(), values,
									"(userName=?)",
									new String[]
									{ userName });
						} else
						{
							result = database.insert(
									SqlLiteHelper.getUserTableName(), null,
									values);
						}
					} catch (Exception e)
					{
					}
				}
				SqliteManager.getInstance().close();
				if (result != -1)
				{
					return true;
				}
				return false;
			}
		}
		return false;
	}

	/**
	 * True when at least one row has this userName. The cursor is closed before returning.
	 */
	private static boolean isExist(final SQLiteDatabase database,
			final String username)
	{
		boolean result = false;
		final Cursor cursor = database.rawQuery("select * from "
				+ SqlLiteHelper.getUserTableName() + " where userName=?",
				new String[]
				{ username });
		while (cursor.moveToNext())
		{
			result = true;
		}
		cursor.close();
		return result;
	}

	/**
	 * Signature is put only when non-empty, and zoneBgUrl and mobileNo only when non-null, so an
	 * update without them keeps the stored values. Booleans are stored as 1 or 0.
	 */
	private static ContentValues packContentValue(final UserItem userInfo,
			final boolean isChatMember)
	{
		final ContentValues values = new ContentValues();
		values.put("userName", userInfo.getUsername());
		values.put("nickName", userInfo.getNickname());
		values.put("portraitUrl", userInfo.getPortraitUrl());
		if (!isChatMember)
		{
			values.put("gender", userInfo.getGender());
			final String signature = userInfo.getSignature();
			if (!TextUtils.isEmpty(signature))
			{
				values.put("signature", signature);
			}
			values.put("birthday", userInfo.getBirthday());
			final String zoneBgUrl = userInfo.getZoneBackgroundUrl();
			if (zoneBgUrl != null)
			{
				values.put("zoneBgUrl", zoneBgUrl);
			}
			values.put("province", userInfo.getProvince());
			values.put("city", userInfo.getCity());
			values.put("memberGrade", userInfo.getMemberGradeInt());
			values.put("isCircleTalent", userInfo.isCircleTalent() ? 1 : 0);
			values.put("isIdentified", userInfo.isIdentified() ? 1 : 0);
			final String mobileNo = userInfo.getMobileno();
			if (mobileNo != null)
			{
				values.put("mobileNo", mobileNo);
			}
			values.put("pointGrade", userInfo.getPointgrade());
			values.put("nicknameFirstLetter", userInfo.getNicknamefirstletter());
		}
		return values;
	}

	/**
	 * Reads the cursor's current row without moving it. isBan comes from the friend table in
	 * searchUserByKey's join. A column whose read throws reads as 0 or null, and isIdentified is
	 * true only for a stored 1.
	 */
	public static UserItem query(final Cursor cursor)
	{
		UserItem user = new UserItem();
		user.setUsername(getString(cursor, "userName"));
		user.setNickname(getString(cursor, "nickName"));
		user.setGender(getInt(cursor, "gender"));
		user.setSignature(getString(cursor, "signature"));
		user.setBirthday(getString(cursor, "birthday"));
		user.setPortraitUrl(getString(cursor, "portraitUrl"));
		user.setZoneBackgroundUrl(getString(cursor, "zoneBgUrl"));
		user.setCity(getString(cursor, "city"));
		user.setMemberGradeInt(getInt(cursor, "memberGrade"));
		user.setCircleTalent(getInt(cursor, "isCircleTalent"));
		user.setIsIdentified(getInt(cursor, "isIdentified") == 1);
		user.setMobileno(getString(cursor, "mobileNo"));
		user.setPointgrade(getInt(cursor, "pointGrade"));
		user.setIsBan(getInt(cursor, "isBan"));
		return user;
	}

	/**
	 * The caller owns the database and it is not closed here. When several rows match, the last
	 * one wins; no match or a null username gives null.
	 */
	public static UserItem queryUser(final SQLiteDatabase database,
			final String username)
	{
		UserItem result = null;
		if (username != null)
		{
			synchronized (getContext())
			{
				final Cursor cursor = database.rawQuery("select * from "
						+ SqlLiteHelper.getUserTableName()
						+ " where userName=?", new String[]
				{ username });
				while (cursor.moveToNext())
				{
					result = query(cursor);
				}
				cursor.close();
				return result;
			}
		}
		return result;
	}

	public static UserItem queryUser(final String username)
	{
		UserItem result = null;
		if (username != null)
		{
			synchronized (getContext())
			{
				final SQLiteDatabase database = SqliteManager.getInstance()
						.getWritableDatabase();
				final Cursor cursor = database.rawQuery("select * from "
						+ SqlLiteHelper.getUserTableName()
						+ " where userName=?", new String[]
				{ username });
				while (cursor.moveToNext())
				{
					result = query(cursor);
				}
				cursor.close();
				SqliteManager.getInstance().close();
				return result;
			}
		}
		return result;
	}

	/**
	 * Appends to list, and returns it, each friend of the current XMPP user whose nickname
	 * contains key. Each row also carries the friend's isBan and alias. For example, key "an"
	 * becomes "%an%" and matches "Daniel"; any % or _ in key also act as wildcards.
	 */
	public static List<UserItem> searchUserByKey(final List<UserItem> list,
			final String key)
	{
		final SQLiteDatabase database = SqliteManager.getInstance()
				.getWritableDatabase();
		final String sql = "SELECT  " + "b.*," + " a.isBan," + " a.alias"
				+ " FROM tf_friend a" + " JOIN tf_user b"
				+ " ON a.userName = b.userName"
				+ " where a.currentUser=?"
				+ " and b.nickName like ?";

		final Cursor cursor = database.rawQuery(sql, new String[]
		{ String.valueOf(XmppUtils.getCurrentUserName()), "%" + key + "%" });
		while (cursor.moveToNext())
		{
			list.add(query(cursor));
		}
		cursor.close();
		SqliteManager.getInstance().close();
		return list;
	}

	/**
	 * Only String or Integer values are put, and any other type leaves values empty. Returns true
	 * only when at least one row changed, so an unknown username gives false.
	 */
	public static boolean update(final String username, final String item,
			final Object value)
	{
		final SQLiteDatabase database = SqliteManager.getInstance()
				.getWritableDatabase();
		final ContentValues values = new ContentValues();
		if (value instanceof String)
		{
			values.put(item, (String) value);
		} else if (value instanceof Integer)
		{
			values.put(item, (Integer) value);
		}
		final long result = database.update(SqlLiteHelper.getUserTableName(),
				values, "(userName=?)", new String[]
				{ username });
		SqliteManager.getInstance().close();
		if (result <= 0)
		{
			return false;
		}
		return true;
	}

	/**
	 * Upserts only userName and portraitUrl, without locking or closing the database, so a new row
	 * gets no other profile columns. A null database or an empty name or URL does nothing, and
	 * write errors are swallowed.
	 */
	public static void updateUserPortraitUrl(final SQLiteDatabase database,
			final String userName, final String portraitUrl)
	{

		if (database != null)
		{

			if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(portraitUrl))
			{
				final ContentValues values = new ContentValues();
				values.put("userName", userName);
				values.put("portraitUrl", portraitUrl);
				try
				{
					if (isExist(database, userName))
					{
						database.update(SqlLiteHelper.getUserTableName(),
								values, "(userName=?)", new String[]
								{ userName });
					} else
					{
						database.insert(SqlLiteHelper.getUserTableName(), null,
								values);
					}
				} catch (Exception e)
				{
				}
			}

		}
	}
}
