/*
 * Defines and versions the app's local SQLite schema for users, friends, single, group and
 * temporary chats, chat rooms, posts and drafts, emoticons, OAuth tokens, uploads and guide flags.
 * Static getters expose each table name, so other data classes build queries against the same
 * names the create methods use. On a new database the framework calls onCreate, which runs
 * createTables. When DB_VERSION is above the stored version it calls onUpgrade, which runs each
 * version block whose threshold is above the old version, in ascending order. Every create
 * statement uses IF NOT EXISTS, so createTables can be rerun on an existing database and only adds
 * missing tables.
 */
package net.velrevo.yoyoapp.common.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import net.velrevo.yoyoapp.util.DebugLog;

/**
 * SqliteManager creates instances with the application context; table names are static, so callers
 * need no instance to build SQL.
 */
public class SqlLiteHelper extends SQLiteOpenHelper {

	/** 数据库名称 **/
	private static final String DB_NAME = "yoyo";
	/** 数据库版本号 **/
	private static final int DB_VERSION = 11;
	/** 用户信息表 **/
	private static final String USER_TABLE="tf_user";
    /** 好友关系表 **/
	private static final String FRIEND_TABLE="tf_friend";
	/** 单聊消息 **/
	private static final String SINGLE_CHAT_TABLE = "tf_single_chat";
	/** 群聊消息 **/
	private static final String GROUP_CHAT_TABLE = "tf_group_chat";
	/** 聊天室信息 **/
	private static final String ROOM_INFO_TABLE = "tf_room_info";
	/** 聊天设置 **/
	private static final String CHAT_SETTING_TABLE = "tf_chat_setting";
	/** 表示发送中的消息 **/
	private static final String SENDING_MSG_TABLE = "tf_sending";
	/** 好友黑名单 **/
	private static final String BLACKLIST_TABLE ="tf_blacklist";
	/** 聊天室成员 **/
	private static final String ROOM_MEMBER_TABLE = "tf_room_member";
	/**临时会话表**/
	private static final String TEMP_CHAT_TABLE ="tf_temp_chat";
	 /** 草稿箱帖子表 **/
    private static final String SAVE_TOPIC_POST_TABLE = "tf_save_topic_post";
    /** 草稿箱发帖 图片信息表 **/
    private static final String SAVE_SEND_IMAGE_TABLE = "tf_save_send_image";
    /** 帖子表 **/
    private static final String TOPIC_POST_TABLE = "tf_topic_post";
    /** 帖子 图片信息表 **/
    private static final String SEND_IMAGE_TABLE = "tf_send_image";
    /** 帖子 视频信息 **/
    private static final String SEND_VIDEO_TABLE = "tf_send_video";
    /** 帖子 投票选项**/
    private static final String SEND_VOTE_ITEM_TABLE = "tf_send_vote_item";
    /** 帖子 投票**/
    private static final String SNED_VOTE_TABLE = "tf_send_vote";
    
    /**
     * Like the fields above, each of these names is shared by a create method and a static getter;
     * renaming one changes it for every caller, but an existing database keeps the old table until
     * onUpgrade handles it.
     */
    private static final String FACE_CENTER_TABLE="tf_face_center";
    private static final String OAUTH_TOKEN_TABLE="oauth_token";
    private static final String UPLOAD_FILE_TABLE="tf_upload_file";
    private static final String UPLOAD_FILEBLOCK_TABLE="tf_upload_fileblock";
    private static final String GUIDE_TABLE="tf_guide";
    
	 public static  String getUserTableName(){
		return USER_TABLE;
	 }
	public static String getOauthTokenTable(){
		return OAUTH_TOKEN_TABLE;
	}
	
	public static String getFaceCenterTable() { 	
		return FACE_CENTER_TABLE;
	}

	public static String getFriendTableName(){
		return FRIEND_TABLE;
	}
	public static String getSingleChatTableName() {
		return SINGLE_CHAT_TABLE;
	}
	public static String getGroupChatTableName() {
		return GROUP_CHAT_TABLE;
	}

	public static String getTempChatTableName(){
		return TEMP_CHAT_TABLE;
	}
	/**
	 * Unlike the other getters this name is a literal, not a field; createMessageReminderTable
	 * builds its SQL from this getter, so both stay in step.
	 */
	public static String getMessageReminderTableName(){
		return "message_reminder";
	}
	public static String getChatRoomTableName(){
		return ROOM_INFO_TABLE;
	}

	public static String getChatSettingTableName(){
		return CHAT_SETTING_TABLE;
	}
	
	public static String getBlackListTableName(){
		return BLACKLIST_TABLE;
	}
	
	public static String getRoomMembersTableName(){
		return ROOM_MEMBER_TABLE;
	}

	public static String getSendingMsgTable() {
		return SENDING_MSG_TABLE;
	}
	
	public static String getUploadFileTableName(){
    	return UPLOAD_FILE_TABLE;
    }
	public static String getUploadFileBlockTableName(){
		return UPLOAD_FILEBLOCK_TABLE;
	}
	
	public static String getGuideTable() { 	
		return GUIDE_TABLE;
	}

	public SqlLiteHelper(Context context) {

		// Passes a null CursorFactory so the default cursor is used; the framework opens the file
		// named by DB_NAME on the first getWritableDatabase or getReadableDatabase call, and that
		// is when onCreate or onUpgrade runs.
		super(context,DB_NAME, null, DB_VERSION);

	}
	

	private void createBlackListTable(SQLiteDatabase db) {
		// There is no unique constraint on userName and blacklistUser, so the same pair can be
		// stored more than once; the AUTOINCREMENT id is the only key.
		String create_message_table_sql = "CREATE TABLE "
				+ " IF NOT EXISTS "
				+ getBlackListTableName()
				+ "(id INTEGER PRIMARY KEY AUTOINCREMENT, userName varchar(36) , blacklistUser varchar(36))";
		db.execSQL(create_message_table_sql);

	}
	
	private void createChatRoomTable(SQLiteDatabase db) {
		// Rows carry currentUser next to roomId, and nothing makes roomId unique; flags such as
		// isBan are INTEGER because SQLite has no boolean type.
		String create_message_table_sql = "CREATE TABLE "
				+ " IF NOT EXISTS "
				+ getChatRoomTableName()
				+ "( id INTEGER PRIMARY KEY AUTOINCREMENT, currentUser varchar(36),"
			    + "roomId varchar(36),nickName varchar(36),creator varchar(36),roomMemberCount INTEGER,"
			    + "myAlias varchar(16),isBan INTEGER,isLimited INTEGER,isCanChangeRoomName INTEGER,"
			    + "isRequsetMember INTEGER)";
		db.execSQL(create_message_table_sql);

	}

	public void createChatSettingsTable(SQLiteDatabase db) {
		String create_message_table_sql = "CREATE TABLE "
				+ " IF NOT EXISTS "
				+ getChatSettingTableName()
				+ "( id INTEGER PRIMARY KEY AUTOINCREMENT, currentUser varchar(36), uuid varchar(36),"
			    + "isCanNotify INTEGER,isShowNickName INTEGER,chatBackground varchar(100))";
		db.execSQL(create_message_table_sql);

	}
	public void createFaceCenterTable(SQLiteDatabase db) {
		// DOUBLE gives the two price columns REAL affinity, while LONG matches none of SQLite's
		// affinity keywords and gets NUMERIC affinity, which still stores whole numbers as
		// integers.
		String create_message_table_sql = "CREATE TABLE "
				+ " IF NOT EXISTS "
				+ getFaceCenterTable()
				+ "( id INTEGER PRIMARY KEY AUTOINCREMENT,"
			    + "faceId varchar(36), portraitUrl TEXT, faceName TEXT,faceUrl TEXT, userId TEXT,"
			    + "isNew INTEGER,faceType INTEGER,normalPrice DOUBLE, advancePrice DOUBLE, orderNum LONG,"
			    + " configName TEXT, dirName TEXT)"; 
		db.execSQL(create_message_table_sql);

	}
	public void createMessageReminderTable(SQLiteDatabase db) {
		// Uses _id rather than id as its key column, unlike the other tables here; the antiDisturb
		// start and end times are kept as text.
		String create_message_table_sql = "CREATE TABLE "
				+ " IF NOT EXISTS "
				+ getMessageReminderTableName()
				+ "( _id INTEGER PRIMARY KEY AUTOINCREMENT, currentUser varchar(36), isRecNewMsg INTEGER,"
			    + "isRecPushMsg INTEGER, isCanSound INTEGER, isCanVibrate INTEGER, isCanLED INTEGER,isCanRemindTime INTEGER,"
			    + "antiDisturb_startTime varchar(32), antiDisturb_endTime varchar(32))";
		db.execSQL(create_message_table_sql);

	}

	private void createRoomMembersTable(SQLiteDatabase db){
		// The composite key allows one row per userName in each roomId; a plain insert of an
		// existing pair fails with a constraint error, so writers need an update or a conflict
		// strategy.
		String create_message_table_sql = "CREATE TABLE "
				+ " IF NOT EXISTS "
				+ getRoomMembersTableName()
				+ "(roomId varchar(36),userName varchar(36),chatRoomAlias varchar(36),updateTime INTEGER,PRIMARY KEY(roomId,userName))";
		db.execSQL(create_message_table_sql);
	}
	
	/**
	 * 创建正在发送的消息表，用来保存发送中的消息
	 */
	private void createSendingMsgTable(SQLiteDatabase db){
		// Has no primary key or unique constraint, so rows with a repeated messageId are not
		// rejected.
		String create_message_table_sql = "CREATE TABLE "
				+ " IF NOT EXISTS "
				+ getSendingMsgTable()
				+ "( currentUser varchar(36) ,messageId varchar(36),type INTEGER,sendOrderNo1 INTEGER,sendOrderNo2 INTEGER)";
		db.execSQL(create_message_table_sql);
	}
	public void createFriendTable(SQLiteDatabase db) {
		String create_message_table_sql = "CREATE TABLE "
				+ " IF NOT EXISTS "
				+ getFriendTableName()
				+ "( id INTEGER PRIMARY KEY AUTOINCREMENT,currentUser varchar(36),"
			    + "userName varchar(36),alias varchar(16),isBan INTEGER)";
		db.execSQL(create_message_table_sql);

	}

	public void createSingleChatTable(SQLiteDatabase db) {
		// SQLite does not enforce varchar lengths such as (36), so longer values are stored whole.
		String create_message_table_sql = "CREATE TABLE "
				+ " IF NOT EXISTS "
				+ getSingleChatTableName()
				+ "(id INTEGER PRIMARY KEY AUTOINCREMENT,messageId varchar(36),currentUser varchar(36) , userName varchar(36),nickName varchar(36),isSelf INTEGER,"
				+ " code varchar(4),content TEXT,text TEXT,time INTEGER,tempTime INTEGER, path varchar(300),"
				+ "imageUrl TEXT,playUrl TEXT,messageState INTEGER,unread INTEGER,orderNo1 INTEGER,orderNo2 INTEGER,tempOrderNo1 INTEGER,tempOrderNo2 INTEGER)";
		db.execSQL(create_message_table_sql);
	}
	
	public void createGroupChatTable(SQLiteDatabase db) {
		// Holds the single chat columns plus roomId, roomName and readCount; the version 4 upgrade
		// drops and recreates this table and the single chat table from these definitions.
		String create_message_table_sql = "CREATE TABLE "
				+ " IF NOT EXISTS "
				+ getGroupChatTableName()
				+ "( id INTEGER PRIMARY KEY AUTOINCREMENT,messageId varchar(36),currentUser varchar(36) , roomId varchar(36),roomName varchar(36),userName varchar(36),"
			    + "nickName varchar(36),code varchar(4),isSelf INTEGER,content TEXT,text TEXT,time INTEGER,tempTime INTEGER, path varchar(300),"
			    + "imageUrl TEXT,playUrl TEXT,messageState INTEGER,readCount INTEGER,unread INTEGER,orderNo1 INTEGER,orderNo2 INTEGER,"
			    + "tempOrderNo1 INTEGER,tempOrderNo2 INTEGER)";
		db.execSQL(create_message_table_sql);
	}
	
	public void createTemporaryChatTable(SQLiteDatabase db) {
		// oppId is the primary key, so there is one row per oppId. The version 5 upgrade copies
		// rows out through TemporaryChatDb and back in around a drop, so column changes here must
		// stay compatible with that insert.
		String create_temp_chat_table="CREATE TABLE "+ " IF NOT EXISTS "+ getTempChatTableName() + "(oppId varchar(36) PRIMARY KEY,currentUser varchar(36) , " +
				"userName varchar(36),nickName varchar(36), roomId varchar(36),roomName varchar(36),isSelf INTEGER,content TEXT,time INTEGER," +
				"newMsgCount INTEGER)";
		db.execSQL(create_temp_chat_table);
	}
	
	public void createUserTable(SQLiteDatabase db){
		String create_user_table="CREATE TABLE "+ " IF NOT EXISTS "+ getUserTableName() +"( id INTEGER PRIMARY KEY AUTOINCREMENT,userName varchar(36),nickName varchar(36)," +
				"gender INTEGER,birthday varchar(16),portraitUrl varchar(100),zoneBgUrl varchar(100),signature varchar(100),province varchar(10)," +
				"city varchar(10),mobileNo varchar(32),memberGrade INTEGER,isCircleTalent INTEGER,isIdentified INTEGER,pointGrade INTEGER," +
				"nicknameFirstLetter varchar(2))";
		db.execSQL(create_user_table);
	}
	private void createOauthToken(SQLiteDatabase db){
		// No primary key, so storing a token for the same userId and type twice leaves two rows.
		String create_oauth_table="CREATE TABLE IF NOT EXISTS "+getOauthTokenTable() +" " +
				"(userId TEXT,type INTEGER,id TEXT,token TEXT,expire LONG,name TEXT,photo TEXT)";
		db.execSQL(create_oauth_table);
	}
	
	/**
	 * 创建帖子表
	 */
	public void createTopicPostTable(SQLiteDatabase db, String tableName) {
		// Takes the table name so the draft post table and the post table share one schema;
		// createTables calls it for both. sendStatus is the one column the version 6 upgrade
		// leaves out of its copy.
		String topic_post = "CREATE TABLE "
			+ " IF NOT EXISTS "
			+ tableName
			+ "( id INTEGER PRIMARY KEY AUTOINCREMENT,module INTEGER, topicId TEXT, "
			+"parentId TEXT,activityId TEXT, cId TEXT, circleId TEXT, content TEXT,location varchar(100),shareType INTEGER,"
			+"syncFriendCircle INTEGER,ntf TEXT,userId TEXT, sendStatus INTEGER)";
		db.execSQL(topic_post);
	}
	
	/**
	 * 创建帖子图片表
	 */
	public void createSendImageTable(SQLiteDatabase db, String tableName) {
		// Reused the same way as createTopicPostTable for draft and post images; rows link to a
		// post only through the topicId text, with no foreign key.
		String table_send_image = "CREATE TABLE "
			+ " IF NOT EXISTS "
			+ tableName
			+ "( id INTEGER PRIMARY KEY AUTOINCREMENT,topicId TEXT,imageUrl TEXT,thm TEXT)";
			db.execSQL(table_send_image);
	}
	
	public void createSendVideoTable(SQLiteDatabase db){
	    String table_send_video = "CREATE TABLE "
		+ " IF NOT EXISTS "
		+ getSendVideoTable()
		+ "( id INTEGER PRIMARY KEY AUTOINCREMENT,topicId TEXT,videoName TEXT,videoSrc TEXT," +
		  "videoDuration TEXT,videoTumb TEXT,url TEXT)";
		db.execSQL(table_send_video);
	}
	
	public void createSendVoteItemTable(SQLiteDatabase db){
	  String table_send_voteitem = "CREATE TABLE "
		+ " IF NOT EXISTS "
		+ getSendVoteItemTable()
		+ "( id INTEGER PRIMARY KEY AUTOINCREMENT,topicId TEXT,voteName TEXT)";
		db.execSQL(table_send_voteitem);  	
	}
	
	public void createSendVoteTable(SQLiteDatabase db){
		 String table_send_vote = "CREATE TABLE "
			+ " IF NOT EXISTS "
			+ getSnedVoteTable()
			+ "( id INTEGER PRIMARY KEY AUTOINCREMENT,topicId TEXT,voteType INTEGER)";
		db.execSQL(table_send_vote);  
	}

	public static String getSnedVoteTable() {
		return SNED_VOTE_TABLE;
	}

	
	private void createUploadFileTable(SQLiteDatabase db){
		// fileId is the key; fileKey is also the only column the block table shares with this one.
		String create_table_upload_file = "CREATE TABLE "
			+ " IF NOT EXISTS "
			+ getUploadFileTableName()
			+ "(fileId varchar(36) PRIMARY KEY,fileKey varchar(36),url varchar(150),bigSize varchar(32),smallSize varchar(32)," +
					"suffix varchar(32),blockCount INTEGER,isOriginalUrl INTEGER)";
		db.execSQL(create_table_upload_file);
	}
	
	private void createUploadFileBlockTable(SQLiteDatabase db){
		// No key, so the same fileKey and fileIndex can be inserted twice; both upload tables are
		// dropped and rebuilt in the version 10 upgrade, losing their rows.
		String create_table_upload_fileblock = "CREATE TABLE "
			+ " IF NOT EXISTS "
			+ getUploadFileBlockTableName()
			+ "(fileKey varchar(36),fileIndex INTEGER)";
		db.execSQL(create_table_upload_fileblock);
	}
	
	public void createGuideTable(SQLiteDatabase db){
        // userId is the key, giving one row of guide flags per user; onUpgrade adds this table for
        // databases older than version 11.
        String create_table_guide = "CREATE TABLE "
			+ " IF NOT EXISTS "
			+ getGuideTable()
			+ "( userId varchar(36) PRIMARY KEY,createCircle INTEGER,friendCircle INTEGER,myZone INTEGER)";
        db.execSQL(create_table_guide);
	}
	
	public static String getSendImageTable() {
		return SEND_IMAGE_TABLE;
	}

	public static String getSaveTopicPostTable() {
		return SAVE_TOPIC_POST_TABLE;
	}

	public static String getSaveSendImageTable() {
		return SAVE_SEND_IMAGE_TABLE;
	}
	
	public static String getTopicPostTable() {
		return TOPIC_POST_TABLE;
	}

	public static String getSendVideoTable() {
		return SEND_VIDEO_TABLE;
	}
	public static String getSendVoteItemTable() {
		return SEND_VOTE_ITEM_TABLE;
	}

	/**
	 * Call order does not matter because no table references another, and each call is a no-op
	 * when its table exists; upgradeTable relies on this to rebuild only the table it renamed.
	 */
	public void createTables(SQLiteDatabase db){

		createUserTable(db);
		createFriendTable(db);
		createTemporaryChatTable(db);//临时会话的表
		createSingleChatTable(db);
		createGroupChatTable(db);
		createChatRoomTable(db);
		createChatSettingsTable(db);
		createMessageReminderTable(db);
		createBlackListTable(db);
		createRoomMembersTable(db);
		createSendingMsgTable(db);
		createTopicPostTable(db,getSaveTopicPostTable());
		createSendImageTable(db,getSaveSendImageTable());
		createTopicPostTable(db,getTopicPostTable());
		createSendImageTable(db,getSendImageTable());
		createSendVideoTable(db);
		createSendVoteItemTable(db);
		createSendVoteTable(db);
		createFaceCenterTable(db);
		createOauthToken(db);
		createUploadFileTable(db);
		createUploadFileBlockTable(db);
	    createGuideTable(db);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		if (DebugLog.debug) {
			DebugLog.logDebug("osean", "SQLiteDatabase--onCreate");
		}
		// Runs only for a new, empty database; existing installs reach the current schema through
		// onUpgrade.
		createTables(db);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (DebugLog.debug) {
			DebugLog.logDebug("osean", "onUpgrade--oldVersion:"+oldVersion+"---newVersion:"+newVersion);
		}
		// The blocks are separate ifs, not else-ifs, so an old database runs every later block in
		// turn: from version 3 the <4, <5, <6, <10 and <11 blocks all run, while from version 7
		// only the <10 and <11 blocks do.
		if(oldVersion<4){
			try {
				// Each block has its own transaction: an exception skips setTransactionSuccessful,
				// so endTransaction rolls that block back, and the later blocks still run.
				db.beginTransaction();
				//1.删除所有会话表及其数据
				db.execSQL("DROP TABLE IF EXISTS "+ SqlLiteHelper.getSingleChatTableName());  
				db.execSQL("DROP TABLE IF EXISTS "+ SqlLiteHelper.getGroupChatTableName());
				db.execSQL("DROP TABLE IF EXISTS "+ SqlLiteHelper.getTempChatTableName());
				//2.创建新的会话表
				createSingleChatTable(db);
				createGroupChatTable(db);
				createTemporaryChatTable(db);
				
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			}finally {
				db.endTransaction();
			}
		}
		
		if(oldVersion<5){
			try {
				db.beginTransaction();
				
				//1.备份表数据
				ArrayList lists=new ArrayList<>();
				try{
					// A failed read is ignored so the table is still rebuilt; the list then stays
					// empty and nothing is restored. From version 3 the <4 block has already
					// recreated this table empty, so there is nothing to copy.
					TemporaryChatDb.queryTempMessageByDb(lists,db);
					if (DebugLog.debug) {
						DebugLog.logDebug("osean", "lists:"+lists.size());
					}
				}catch (Exception e) {
				}
				
				//2.更新表
				db.execSQL("DROP TABLE IF EXISTS "+ SqlLiteHelper.getTempChatTableName());
				createTemporaryChatTable(db);
				
				//恢复原有的数据
				try{
					TemporaryChatDb.insertTempMsgsByDb(db, lists);
				}catch (Exception e) {
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			}finally {
				db.endTransaction();
			}
		}
		if(oldVersion<6){
			// Copies only these 13 columns into the rebuilt post table, so sendStatus, absent from
			// the list, is left NULL in every copied row.
			upgradeTable(db, oldVersion, newVersion, getTopicPostTable(), "id,module, topicId, parentId,activityId, cId, circleId, content,location,shareType,syncFriendCircle,ntf,userId");
		}
		if (oldVersion < 10) {
			try {
				db.beginTransaction();
				db.execSQL("DROP TABLE IF EXISTS "+ getUploadFileTableName());
				db.execSQL("DROP TABLE IF EXISTS "+ getUploadFileBlockTableName());
				createUploadFileTable(db);
				createUploadFileBlockTable(db);
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			}finally {
				db.endTransaction();
			}
		}
		if(oldVersion < 11) {
			try {
				db.beginTransaction();
				// IF NOT EXISTS makes this a no-op when the version 6 block's upgradeTable call
				// has already created tf_guide through createTables.
				createGuideTable(db);
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			}finally {
				db.endTransaction();
			}
		}
	}
	
	/**
	 * Rebuilds one table to the current schema and keeps the listed columns: rename it to
	 * name_temp2, let createTables recreate the missing original, copy the columns by name, drop
	 * the copy. For example, tf_topic_post becomes tf_topic_post_temp2 and then comes back with
	 * sendStatus added. columnStr must name columns found in both the old and new tables, and one
	 * string serves both INSERT and SELECT, so the order matches.
	 */
	protected void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion, final String tableName, String columnStr) {
		try {
			db.beginTransaction();
			String temp2TableName = tableName + "_temp2";
			db.execSQL("ALTER TABLE " + tableName + " RENAME TO " + temp2TableName);
			db.execSQL("DROP TABLE IF EXISTS " + tableName);
			// Besides recreating tableName, this also creates any other table the old database
			// lacks, because every create uses IF NOT EXISTS.
			createTables(db);
			String insertSql = "INSERT INTO " + tableName + " (" + columnStr  + ")  SELECT " + columnStr+ " FROM " + temp2TableName;
			db.execSQL(insertSql);
			db.execSQL("DROP TABLE IF EXISTS " + temp2TableName);
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}
}
