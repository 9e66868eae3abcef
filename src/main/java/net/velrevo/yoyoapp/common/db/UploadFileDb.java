/*
 * Keeps two kinds of upload record. insertFileInfo writes a file's id, key, url, sizes, suffix,
 * block count and original-url flag with replace, which overwrites a row only where the table's
 * unique keys clash and otherwise inserts; selectUploadFile reads it back, turning the stored
 * "WxH" size texts into the image and thumbnail width and height through parseSize. The block
 * methods keep, per fileKey, the index of each block: insertFileBlock adds one, queryFileBlocks
 * lists them, deleteBlocks removes chosen ones and deleteAllBlocks clears the key.
 */
package net.velrevo.yoyoapp.common.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.common.upload.FileInfo;
import net.velrevo.yoyoapp.common.upload.UploadBlock;

/** Uploaded files (by file id) and the blocks of an upload in progress (by file key). */
public class UploadFileDb extends DBBase {

	public static synchronized void insertFileInfo(FileInfo info) {
		ContentValues values = new ContentValues();
		values.put("fileId", info.getFileId());
		values.put("fileKey", info.fileKey);
		values.put("url", info.url);
		values.put("bigSize", info.getBigSize());
		values.put("smallSize", info.getSmallSize());
		values.put("suffix", info.getSuffix());
		values.put("blockCount", info.blockCount);
		values.put("isOriginalUrl", info.isOriginalUrl ? 1 : 0);
		SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
		db.replace(SqlLiteHelper.getUploadFileTableName(), null, values);
		SqliteManager.getInstance().close();
	}

	// null when the file was never recorded
	public static FileInfo selectUploadFile(String fileId) {
		FileInfo info = null;
		SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
		Cursor cur = db.query(SqlLiteHelper.getUploadFileTableName(), null, "fileId=?", new String[] { fileId },
				null, null, null);
		if (cur.moveToFirst()) {
			info = new FileInfo();
			info.fileId = fileId;
			info.fileKey = getString(cur, "fileKey");
			info.url = getString(cur, "url");
			info.setSuffix(getString(cur, "suffix"));
			info.blockCount = getInt(cur, "blockCount");
			// Only 1 means true; any other value, including 0 from a missing column, gives false.
			info.isOriginalUrl = getInt(cur, "isOriginalUrl") == 1;
			// bigSize fills the image size and smallSize the thumbnail size; text that cannot be
			// read leaves both numbers 0.
			int[] big = parseSize(getString(cur, "bigSize"));
			info.width = big[0];
			info.height = big[1];
			int[] small = parseSize(getString(cur, "smallSize"));
			info.thmWidth = small[0];
			info.thmHeight = small[1];
		}
		cur.close();
		SqliteManager.getInstance().close();
		return info;
	}

	// "640x480" -> {640, 480}; {0, 0} when absent
	private static int[] parseSize(String size) {
		int[] result = new int[2];
		if (size != null && size.contains("x")) {
			try {
				// The split is at the first 'x', and each half is parsed on its own; e.g.
				// "640x480x2" sets 640, then "480x2" fails to parse, the catch keeps it, and the
				// result is {640, 0}.
				result[0] = Integer.parseInt(size.substring(0, size.indexOf('x')));
				result[1] = Integer.parseInt(size.substring(size.indexOf('x') + 1));
			} catch (NumberFormatException e) {
			}
		}
		return result;
	}

	public static synchronized void insertFileBlock(UploadBlock block, String fileKey) {
		ContentValues values = new ContentValues();
		values.put("fileKey", fileKey);
		values.put("fileIndex", block.index);
		SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
		db.insert(SqlLiteHelper.getUploadFileBlockTableName(), null, values);
		SqliteManager.getInstance().close();
	}

	// indexes of the blocks already sent
	public static List<Integer> queryFileBlocks(String fileKey) {
		List<Integer> indexes = new ArrayList<Integer>();
		SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
		Cursor cur = db.query(SqlLiteHelper.getUploadFileBlockTableName(), new String[] { "fileIndex" },
				"fileKey=?", new String[] { fileKey }, null, null, null);
		while (cur.moveToNext()) {
			// The query has no ORDER BY, so callers cannot count on the indexes coming back in
			// ascending order.
			indexes.add(cur.getInt(0));
		}
		cur.close();
		SqliteManager.getInstance().close();
		return indexes;
	}

	public static synchronized void deleteBlocks(String fileKey, Integer[] indexes) {
		SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
		// One delete runs per index, outside a transaction; an empty array deletes nothing.
		for (Integer index : indexes) {
			db.delete(SqlLiteHelper.getUploadFileBlockTableName(), "fileKey=? and fileIndex=?",
					new String[] { fileKey, String.valueOf(index) });
		}
		SqliteManager.getInstance().close();
	}

	public static synchronized void deleteAllBlocks(String fileKey) {
		SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
		db.delete(SqlLiteHelper.getUploadFileBlockTableName(), "fileKey=?", new String[] { fileKey });
		SqliteManager.getInstance().close();
	}
}
