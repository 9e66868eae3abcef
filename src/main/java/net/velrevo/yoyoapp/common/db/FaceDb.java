/*
 * Stores the face packages of each user, ordered by orderNum. queryFaces reads a user's rows
 * sorted ascending by orderNum; insertOrUpdateFace updates a package by faceId and current user,
 * or appends it after the user's highest orderNum; updateFaces rewrites the positions of a slice
 * of a list in one transaction; delete removes one package of the current user. Reads take a
 * userId argument while every write uses the current XMPP user name, so a reader must pass that
 * same name to see the writes.
 */
package net.velrevo.yoyoapp.common.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.module.facecenter.model.FaceItemModel;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;

/** The face packages the user owns, in the user's order (orderNum). */
public class FaceDb extends DBBase {

	private static String table() {
		return SqlLiteHelper.getFaceCenterTable();
	}

	public static List<FaceItemModel> queryFaces(String userId) {
		List<FaceItemModel> faces = new ArrayList<FaceItemModel>();
		SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
		Cursor cur = db.query(table(), null, "userId=?", new String[] { userId }, null, null, "orderNum");
		while (cur.moveToNext()) {
			FaceItemModel item = new FaceItemModel();
			item.id = getString(cur, "faceId");
			item.portraitUrl = getString(cur, "portraitUrl");
			item.name = getString(cur, "faceName");
			item.packageUrl = getString(cur, "faceUrl");
			// isNew and faceType are kept as ints, exactly as the model holds them.
			item.isNew = getInt(cur, "isNew");
			item.isGif = getInt(cur, "faceType");
			item.normalPrice = getDouble(cur, "normalPrice");
			item.honorPrice = getDouble(cur, "advancePrice");
			item.orderNum = getLong(cur, "orderNum");
			item.configName = getString(cur, "configName");
			item.dirName = getString(cur, "dirName");
			faces.add(item);
		}
		cur.close();
		SqliteManager.getInstance().close();
		return faces;
	}

	public static synchronized void insertOrUpdateFace(FaceItemModel face) {
		String userId = XmppUtils.getCurrentUserName();
		ContentValues values = new ContentValues();
		values.put("faceId", face.id);
		values.put("portraitUrl", face.portraitUrl);
		values.put("faceName", face.name);
		values.put("faceUrl", face.packageUrl);
		values.put("userId", userId);
		values.put("isNew", face.isNew);
		values.put("faceType", face.isGif);
		values.put("normalPrice", face.normalPrice);
		values.put("advancePrice", face.honorPrice);
		values.put("configName", face.configName);
		values.put("dirName", face.dirName);
		SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
		// values has no orderNum at this point, so updating an existing package keeps its place in
		// the list.
		if (db.update(table(), values, "faceId=? and userId=?", new String[] { face.id, userId }) == 0) {
			// a new package goes to the end of the list
			Cursor cur = db.rawQuery("select max(orderNum) from " + table() + " where userId=?", new String[] { userId });
			// max() without grouping yields one row, so the new package gets one past the largest
			// order; e.g. a largest orderNum of 4 gives the new package 5.
			long order = cur.moveToFirst() ? cur.getLong(0) + 1 : 0;
			cur.close();
			values.put("orderNum", order);
			db.insert(table(), null, values);
		}
		SqliteManager.getInstance().close();
	}

	// writes the list position as the order of the faces from index start up to end
	public static synchronized void updateFaces(List<? extends FaceItemModel> faces, int start, int end) {
		String userId = XmppUtils.getCurrentUserName();
		SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
		try {
			db.beginTransaction();
			// end is exclusive and clipped to the list size; e.g. start 2 and end 5 on a four-item
			// list write orders 2 and 3 only.
			for (int i = start; i < end && i < faces.size(); i++) {
				FaceItemModel face = faces.get(i);
				// The model gets the same order as its row so the list in memory matches what a
				// later queryFaces returns.
				face.orderNum = i;
				ContentValues values = new ContentValues();
				values.put("orderNum", i);
				db.update(table(), values, "faceId=? and userId=?", new String[] { face.id, userId });
			}
			// If any update throws, this line is skipped and endTransaction rolls back every
			// position written in the loop.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			SqliteManager.getInstance().close();
		}
	}

	public static synchronized void delete(String faceId) {
		SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
		// Only the current user's copy of the package is removed; other users' rows with the same
		// faceId stay.
		db.delete(table(), "faceId=? and userId=?", new String[] { faceId, XmppUtils.getCurrentUserName() });
		SqliteManager.getInstance().close();
	}
}
