package net.velrevo.yoyoapp.common.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.module.topic.bean.TopicPost;

/**
 * Posts kept on the device until sent (a post's own id in topicId, the topic or post it answers
 * in parentId); the whole post is kept as json in content.
 */
public class TopicPostDb extends DBBase {

	private static final Gson gson = new Gson();

	private static String table() {
		return SqlLiteHelper.getTopicPostTable();
	}

	// only these columns may key a save or a delete
	private static String keyColumn(String column) {
		if (!"parentId".equals(column) && !"topicId".equals(column)) {
			throw new IllegalArgumentException(column);
		}
		return column;
	}

	// stores the post, replacing the current user's post with the same value in keyColumn
	public static synchronized void saveTopicPost(TopicPost post, String keyColumn) {
		String user = XmppUtils.getCurrentUserName();
		String key = "parentId".equals(keyColumn(keyColumn)) ? post.getParentId() : post.getId();
		ContentValues values = new ContentValues();
		values.put("module", post.module);
		values.put("topicId", post.getId());
		values.put("parentId", post.getParentId());
		values.put("circleId", post.getCircleId());
		values.put("content", gson.toJson(post));
		values.put("userId", user);
		SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
		try {
			db.beginTransaction();
			if (key != null) {
				db.delete(table(), keyColumn + "=? and userId=?", new String[] { key, user });
			}
			db.insert(table(), null, values);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			SqliteManager.getInstance().close();
		}
	}

	public static synchronized void deleteTopicPost(String value, String keyColumn) {
		SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
		db.delete(table(), keyColumn(keyColumn) + "=? and userId=?", new String[] { value, XmppUtils.getCurrentUserName() });
		SqliteManager.getInstance().close();
	}

	private static List<TopicPost> query(String column, String value, String userId) {
		List<TopicPost> posts = new ArrayList<TopicPost>();
		SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
		Cursor cur = db.query(table(), new String[] { "content" }, column + "=? and userId=?",
				new String[] { value, userId }, null, null, "id");
		while (cur.moveToNext()) {
			TopicPost post = gson.fromJson(cur.getString(0), TopicPost.class);
			if (post != null) {
				post.isDatabaseData = 1;
				posts.add(post);
			}
		}
		cur.close();
		SqliteManager.getInstance().close();
		return posts;
	}

	// the user's stored posts that answer parentId
	public static List<TopicPost> querySavedTopicPost(String parentId, String userId) {
		return query("parentId", parentId, userId);
	}

	public static List<TopicPost> queryTopicPost(String parentId, String userId) {
		return query("parentId", parentId, userId);
	}

	// the user's stored posts in a circle
	public static List<TopicPost> queryTopic(String circleId, String userId) {
		return query("circleId", circleId, userId);
	}
}
