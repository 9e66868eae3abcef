/*
 * Stores and reads chat rooms and their members in the app's SQLite database through the shared
 * SqliteManager. Room rows are scoped to the signed-in user by a currentUser column filled from
 * XmppUtils.getCurrentUserName(). Member rows are keyed only by roomId and userName, and are
 * joined to a user table for nickname, gender and portrait. Most public methods open the writable
 * database, do their work and close the manager before returning. The helpers that take an
 * SQLiteDatabase argument leave closing to the caller, so insert and update paths can check for an
 * existing row on the same handle they write with. Rows become ChatRoomItem objects through
 * cursorRoom and are written back through packetValues, and both map the same columns.
 */
package net.velrevo.yoyoapp.common.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.module.friend.been.ChatMemberItem;
import net.velrevo.yoyoapp.module.friend.been.ChatRoomItem;
import net.velrevo.yoyoapp.module.friend.been.RoomMemberPortraitUrl;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;

public class ChatRoomDbUtils extends DBBase {

    /**
     * Removes every member row of roomId whatever user is signed in, since the member table has no
     * currentUser column. The result is true even when no row matched, because a count of 0 is not
     * -1.
     */
    public static boolean clearRoomMembers(String roomId) {
        boolean isOk;
        SQLiteDatabase userRoomDb = SqliteManager.getInstance().getWritableDatabase();
        int count = userRoomDb.delete(SqlLiteHelper.getRoomMembersTableName(), "roomId=?", new String[]{roomId});
        SqliteManager.getInstance().close();
        isOk = count != -1 ? true : false;
        return isOk;
    }

    /**
     * Maps the cursor's current row to a ChatRoomItem. The stored myAlias column fills
     * chatRoomAlias, and isCanChangeRoomName fills canChangeDescription. Callers must select every
     * column read here, which they do with select *.
     */
    private static ChatRoomItem cursorRoom(Cursor cursor) {
        ChatRoomItem room = new ChatRoomItem();
        room.setRoomId(cursor.getString(cursor.getColumnIndex("roomId")));
        room.setNickName(cursor.getString(cursor.getColumnIndex("nickName")));
        room.setCreator(cursor.getString(cursor.getColumnIndex("creator")));
        room.setRoomMemberCount(cursor.getInt(cursor.getColumnIndex("roomMemberCount")));
        room.setChatRoomAlias(cursor.getString(cursor.getColumnIndex("myAlias")));
        room.setIsBan(cursor.getInt(cursor.getColumnIndex("isBan")));
        room.setIsLimited(cursor.getInt(cursor.getColumnIndex("isLimited")));
        room.setCanChangeDescription(cursor.getInt(cursor.getColumnIndex("isCanChangeRoomName")));
        return room;
    }

    /**
     * 删除当前用户的全部聊天室
     */
    public static boolean deleteAllRooms() {
        boolean isOk;
        SQLiteDatabase userRoomDb = SqliteManager.getInstance().getWritableDatabase();

        // Only the current user's room rows are deleted. Member rows for those rooms stay in the
        // member table.
        int count = userRoomDb.delete(SqlLiteHelper.getChatRoomTableName(),
                "currentUser=?",
                new String[]{XmppUtils.getCurrentUserName()});
        SqliteManager.getInstance().close();
        isOk = count != -1 ? true : false;
        return isOk;
    }

    /**
     * 删除聊天室
     *
     * @param roomId
     */
    public static boolean deleteRoom(String roomId) {
        boolean isOk = false;

        // A null or empty roomId returns false without opening the database.
        if (!TextUtils.isEmpty(roomId)) {
            SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
            int count = db.delete(SqlLiteHelper.getChatRoomTableName(),
                    "currentUser=? and roomId=?",
                    new String[]{XmppUtils.getCurrentUserName(), roomId});
            // Member rows are removed inside their own try, so a failure there still reaches the
            // close below. The result reflects only the room delete.
            try {
                db.delete(SqlLiteHelper.getRoomMembersTableName(), "roomId=?", new String[]{roomId});
            } catch (Exception ex) {
            }

            SqliteManager.getInstance().close();
            isOk = count != -1 ? true : false;
        }
        return isOk;
    }

    /**
     * 删除聊天群成员
     */
    public static boolean deleteRoomMember(String roomId, String userName) {
        boolean isOk;
        SQLiteDatabase userRoomDb = SqliteManager.getInstance().getWritableDatabase();
        int count = userRoomDb.delete(SqlLiteHelper.getRoomMembersTableName(), "roomId=? and userName=?", new String[]{roomId, userName});

        SqliteManager.getInstance().close();
        isOk = count != -1 ? true : false;
        return isOk;
    }

    /**
     * Deletes each listed member one at a time on one handle. The result depends only on the last
     * delete. With no userNames, count stays -1, so the method returns false although nothing was
     * attempted.
     */
    public static boolean deleteRoomMembers(String roomId, String... userNames) {
        boolean isOk = false;
        SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
        int count = -1;
        for (int i = 0; i < userNames.length; i++) {
            count = db.delete(SqlLiteHelper.getRoomMembersTableName(), "roomId=? and userName=?", new String[]{roomId, userNames[i]});
        }

        SqliteManager.getInstance().close();

        if (count != -1) {
            isOk = true;
        }
        return isOk;
    }

    /**
     * Opens and closes the manager around getMemberCountWithDb. Callers that already hold a handle
     * use that helper directly, as updateRoomMembers does.
     */
    public static int getMemberCount(String roomId) {
        SQLiteDatabase userRoomDb = SqliteManager.getInstance().getWritableDatabase();
        int count = getMemberCountWithDb(userRoomDb, roomId);
        SqliteManager.getInstance().close();
        return count;
    }

    /**
     * Counts member rows for roomId on a handle the caller owns and does not close. The aggregate
     * column is read by its literal name count(roomId). Any failure is swallowed and yields 0, so
     * 0 means either no members or an error.
     */
    private static int getMemberCountWithDb(SQLiteDatabase db, String roomId) {
        int count = 0;
        try {
            Cursor cursor = db.rawQuery("select count(roomId) from " + SqlLiteHelper.getRoomMembersTableName()
                    + " where roomId=?", new String[]{roomId});
            while (cursor.moveToNext()) {
                count = cursor.getInt(cursor.getColumnIndex("count(roomId)"));
            }
            cursor.close();
        } catch (Exception ex) {

        }
        return count;
    }

    /**
     * 群数量
     */
    public static int getRoomCount() {
        int count = 0;
        SQLiteDatabase userRoomDb = SqliteManager.getInstance().getWritableDatabase();
        try {
            // Counts only the current user's rooms. As with member counts, an exception leaves the
            // result at 0.
            Cursor cursor = userRoomDb.rawQuery("select count(roomId) from " + SqlLiteHelper.getChatRoomTableName()
                    + " where currentUser=?", new String[]{XmppUtils.getCurrentUserName()});
            while (cursor.moveToNext()) {
                count = cursor.getInt(cursor.getColumnIndex("count(roomId)"));
            }
            cursor.close();
        } catch (Exception ex) {
        }
        SqliteManager.getInstance().close();
        return count;
    }

    /**
     * 新增聊天室
     */
    public static boolean insertChatRoom(ChatRoomItem room) {
        boolean isOk = false;
        long count = -1;
        // A null room returns false without touching the database.
        if (room != null) {
            String roomId = room.getRoomId();
            SQLiteDatabase userRoomDb = SqliteManager.getInstance().getWritableDatabase();

            ContentValues values = packetValues(room);
            // The existence check reuses userRoomDb, so the shared manager stays open for the
            // write. The update-or-insert choice depends on a room row
            // keyed by both the current user and roomId.
            boolean isExist = !(queryChatRoom(userRoomDb, roomId) == null);

            String table = SqlLiteHelper.getChatRoomTableName();
            if (isExist) {
                // update returns the number of matched rows, so rewriting an unchanged row still
                // counts as success. insert returns -1 on failure, which is what turns the result
                // false.
                count = userRoomDb.update(table, values, "(currentUser=? and roomId=?)", new String[]{XmppUtils.getCurrentUserName(), roomId});
            } else {
                count = userRoomDb.insert(table, null, values);
            }
            SqliteManager.getInstance().close();
            if (count != -1) {
                isOk = true;
            }
        }

        return isOk;
    }

    /**
     * Makes roomIds the current user's complete ban list. Every room of the user is first
     * unbanned, then each listed id is flagged, and a bare row is inserted for any id not stored
     * yet. An empty array leaves every room unbanned; a null array changes nothing.
     */
    public static void insertChatRoomByBanRoomIds(String[] roomIds) {
        if (roomIds != null) {
            SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
            String table = SqlLiteHelper.getChatRoomTableName();
            ContentValues values = new ContentValues();
            values.put("isBan", 0);

            String uname = XmppUtils.getCurrentUserName();
            String currentUser = uname;
            String banRoomId = "";
            try {
                // The reset must come before flagging; without it, rooms dropped from the ban list
                // would keep isBan=1.
                db.update(table, values, "currentUser=?", new String[]{currentUser});
            } catch (Exception ex) {

            }


            boolean isExist;
            // No transaction wraps these writes. A failure stops the remaining ids, but earlier
            // writes and the reset above stay.
            try {
                for (String roomId : roomIds) {
                    // The room item carries only the id and the ban flag. packetValues writes all
                    // of its columns, so it is used only for new rows; an existing room gets just
                    // its ban flag set.
                    ChatRoomItem room = new ChatRoomItem();
                    room.setRoomId(roomId);
                    room.setIsBan(1);
                    values = packetValues(room);
                    isExist = !(queryChatRoom(db, roomId) == null);
                    if (isExist) {
                        banRoomId = roomId;
                        ContentValues banValues = new ContentValues();
                        banValues.put("isBan", 1);
                        db.update(table, banValues, "(currentUser=? and roomId=?)", new String[]{currentUser, banRoomId});
                    } else {
                        db.insert(table, null, values);
                    }
                }
            } catch (Exception ex) {

            }
            SqliteManager.getInstance().close();
        }
    }

    /**
     * Upserts each room with the same existence check as insertChatRoom, and a null or empty list
     * returns false. The result reflects only the last room written. An exception stops the loop
     * and leaves count as it was, so a failure on the first room gives -1 and false.
     */
    public static boolean insertChatRooms(List<ChatRoomItem> rooms) {
        boolean isOk;
        if (rooms == null || rooms.size() == 0) {
            return false;
        } else {
            SQLiteDatabase userRoomDb = SqliteManager.getInstance().getWritableDatabase();
            long count = 0;
            try {
                count = -1;
                // Locks the list object itself, so callers that also synchronize on it cannot
                // change it during the loop.
                synchronized (rooms) {
                    for (ChatRoomItem room : rooms) {
                        ContentValues values = packetValues(room);

                        String roomId = room.getRoomId();
                        // Existence is checked per room with queryChatRoom on the same userRoomDb
                        // handle that is used for the writes.
                        boolean isExist = !(queryChatRoom(userRoomDb, roomId) == null);
                        String table = SqlLiteHelper.getChatRoomTableName();
                        if (isExist) {
                            count = userRoomDb.update(table, values, "(currentUser=? and roomId=?)", new String[]{XmppUtils.getCurrentUserName(), roomId});
                        } else {
                            count = userRoomDb.insert(table, null, values);
                        }
                    }
                }
            } catch (Exception ex) {
            }

            SqliteManager.getInstance().close();
            isOk = count != -1 ? true : false;
        }
        return isOk;
    }

    /**
     * 批量插入聊天群成员
     */
    public static void insertRoomMembers(String roomId, List<UserItem> datas) {
        if (roomId != null && datas != null && datas.size() != 0) {
            // Members are replaced in a delete-then-reinsert sequence. Locking on the context
            // serializes it against insertRoomMembersWithAlias, which uses the same lock, so two refreshes
            // of one room cannot interleave.
            synchronized (getContext()) {
                SQLiteDatabase userRoomDb = SqliteManager.getInstance().getWritableDatabase();

                String tableName = SqlLiteHelper.getRoomMembersTableName();

                // All existing rows of the room are deleted first. Members missing from datas are
                // therefore dropped, and since only three columns are written back, any stored
                // chatRoomAlias is lost.
                userRoomDb.delete(tableName, "roomId=?", new String[]{roomId});

                String sql = "replace into " + tableName + " (roomId,userName,updateTime) values(?,?,?)";
                UserItem user = null;
                // Walks the list backwards. If getCurrentTime grows between calls, the first item
                // gets the newest updateTime, so queries ordered by updateTime desc return members
                // in list order.
                for (int i = datas.size() - 1; i >= 0; i--) {
                    user = datas.get(i);
                    userRoomDb.execSQL(sql, new String[]{roomId, user.getUsername(), String.valueOf(XmppUtils.getCurrentTime())});
                }
                SqliteManager.getInstance().close();
            }
        }
    }

    /**
     * Differs from insertRoomMembers only in also storing each member's chatRoomAlias, so the
     * delete-then-reinsert keeps aliases that datas supplies.
     */
    public static void insertRoomMembersWithAlias(String roomId, List<ChatMemberItem> datas) {
        if (roomId != null && datas != null && datas.size() != 0) {
            synchronized (getContext()) {
                SQLiteDatabase userRoomDb = SqliteManager.getInstance().getWritableDatabase();

                String tableName = SqlLiteHelper.getRoomMembersTableName();

                userRoomDb.delete(tableName, "roomId=?", new String[]{roomId});

                String sql = "replace into " + tableName + " (roomId,userName,chatRoomAlias,updateTime) values(?,?,?,?)";
                ChatMemberItem cm = null;
                for (int i = datas.size() - 1; i >= 0; i--) {
                    cm = datas.get(i);
                    userRoomDb.execSQL(sql, new String[]{roomId, cm.getUsername(), cm.getChatRoomAlias(), String.valueOf(XmppUtils.getCurrentTime())});
                }
                SqliteManager.getInstance().close();
            }
        }
    }

    /**
     * Returns the current user's stored room when it is banned or limited, otherwise null. The
     * caller tells the two cases apart from the flags on the returned item.
     */
    public static ChatRoomItem isLimitedOrBaned(String roomId) {
        ChatRoomItem room = null;
        SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from " + SqlLiteHelper.getChatRoomTableName() + " where currentUser=? and roomId=? and (isBan=1 or isLimited=1)",
                new String[]{XmppUtils.getCurrentUserName(), roomId});
        while (cursor.moveToNext()) {
            room = cursorRoom(cursor);
        }
        cursor.close();
        SqliteManager.getInstance().close();
        return room;
    }

    /**
     * True when any stored row for roomId has isRequsetMember=1. Unlike the other room queries,
     * this one does not filter by currentUser, so a row saved under another user also matches.
     */
    public static boolean isRequsetMember(String roomId) {
        boolean isExist = false;
        SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
        Cursor cursor = db.rawQuery("select roomId from " + SqlLiteHelper.getChatRoomTableName() + " where roomId=? and isRequsetMember=1",
                new String[]{roomId});
        while (cursor.moveToNext()) {
            isExist = true;
        }
        cursor.close();
        SqliteManager.getInstance().close();
        return isExist;
    }

    /**
     * On the caller's open handle, without closing it, checks whether the current user's row for
     * roomId names this creator.
     */
    private static boolean isRoomCreator(SQLiteDatabase userRoomDb, String roomId, String creator) {
        boolean isCreator = false;
        Cursor cursor = userRoomDb.rawQuery("select creator from " + SqlLiteHelper.getChatRoomTableName() + " where currentUser=? and roomId=? and creator=?",
                new String[]{XmppUtils.getCurrentUserName(), roomId, creator});
        while (cursor.moveToNext()) {
            isCreator = true;
        }
        cursor.close();

        return isCreator;
    }

    /**
     * Builds the full column set for a room row and stamps it with the current user, so later
     * queries scoped by currentUser find it. Every column is written, so an update through these
     * values overwrites all of them with the item's fields, defaults included.
     */
    private static ContentValues packetValues(ChatRoomItem room) {
        ContentValues values = new ContentValues();
        values.put("currentUser", XmppUtils.getCurrentUserName());
        values.put("roomId", room.getRoomId());
        values.put("nickName", room.getNickName());
        values.put("creator", room.getCreator());
        values.put("roomMemberCount", room.getRoomMemberCount());
        values.put("myAlias", room.getChatRoomAlias());
        values.put("isBan", room.getIsBan());
        values.put("isLimited", room.getIsLimited());
        values.put("myAlias", room.getChatRoomAlias());
        values.put("isCanChangeRoomName", room.getCanChangeDescription());
        return values;
    }

    /**
     * Appends the current user's banned room ids to the caller's list in place; nothing is
     * returned.
     */
    public static void queryBanedChatRoomIds(List<String> roomIds) {
        SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
        Cursor cursor = db.rawQuery("select roomId from " + SqlLiteHelper.getChatRoomTableName() + " where currentUser=? and isBan=1",
                new String[]{XmppUtils.getCurrentUserName()});
        while (cursor.moveToNext()) {
            if (roomIds == null) {
                roomIds = new ArrayList<String>();
            }

            roomIds.add(cursor.getString(cursor.getColumnIndex("roomId")));
        }
        cursor.close();
        SqliteManager.getInstance().close();
    }

    /**
     * 查询聊天室
     */
    public static ChatRoomItem queryChatRoom(SQLiteDatabase db, String gid) {
        // Uses the caller's handle and leaves it open, which the insert paths rely on between the
        // check and the write. If several rows match, the last one wins; no match gives null.
        ChatRoomItem chatRoom = null;
        Cursor cursor = db.rawQuery("select * from " + SqlLiteHelper.getChatRoomTableName() + " where currentUser=? and roomId=?",
                new String[]{XmppUtils.getCurrentUserName(), gid});
        while (cursor.moveToNext()) {
            chatRoom = cursorRoom(cursor);
        }
        cursor.close();
        return chatRoom;
    }

    /**
     * 查询聊天室
     */
    public static ChatRoomItem queryChatRoom(String gid) {
        // Same lookup as the overload above, but this one opens and closes the manager itself.
        ChatRoomItem chatRoom = null;
        SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from " + SqlLiteHelper.getChatRoomTableName() + " where currentUser=? and roomId=?",
                new String[]{XmppUtils.getCurrentUserName(), gid});
        while (cursor.moveToNext()) {
            chatRoom = cursorRoom(cursor);
        }
        cursor.close();
        SqliteManager.getInstance().close();
        return chatRoom;
    }

    /**
     * 查询聊天室
     */
    public static List<ChatRoomItem> queryChatRooms() {
        List<ChatRoomItem> groups = new ArrayList<ChatRoomItem>();
        SQLiteDatabase userRoomDb = SqliteManager.getInstance().getWritableDatabase();
        Cursor cursor = userRoomDb.rawQuery("select * from " + SqlLiteHelper.getChatRoomTableName() + " where currentUser=?",
                new String[]{XmppUtils.getCurrentUserName()});
        while (cursor.moveToNext()) {
            ChatRoomItem item = cursorRoom(cursor);
            // Each row is added at the front, so the list comes back in reverse cursor order.
            groups.add(0, item);
        }
        cursor.close();
        SqliteManager.getInstance().close();
        return groups;
    }

    /**
     * Finds the current user's rooms whose nickName contains any of the keys. Matches are added to
     * the front of the given groups list, which is also the return value. For gids {"ab","cd"},
     * the filter becomes currentUser=? and ( nickName like ? or nickName like ?) with args [user,
     * "%ab%", "%cd%"].
     */
    public static List<ChatRoomItem> queryChatRoomsByKey(ArrayList<ChatRoomItem> groups, String[] gids) {
        StringBuilder builder = new StringBuilder();
        String[] args = new String[gids.length + 1];
        args[0] = XmppUtils.getCurrentUserName();
        for (int i = 0; i < gids.length; i++) {
            builder.append("nickName like ?");
            if (i != gids.length - 1) {
                builder.append(" or ");
            }
            args[i + 1] = "%" + gids[i] + "%";
        }

        SQLiteDatabase userRoomDb = SqliteManager.getInstance().getWritableDatabase();
        Cursor cursor = userRoomDb.rawQuery("select * from " + SqlLiteHelper.getChatRoomTableName()
                        + " where currentUser=? and ( " + builder.toString() + ")",
                args);
        while (cursor.moveToNext()) {
            ChatRoomItem item = cursorRoom(cursor);
            groups.add(0, item);
        }
        cursor.close();
        SqliteManager.getInstance().close();
        return groups;
    }

    /**
     * 查询聊天室成员
     */
    public static ChatMemberItem queryRoomMember(String gid, String username) {
        // Looks up one member with alias and profile fields. Because of the inner join, a member
        // without a row in tf_user gives null, as does any error, which is printed and swallowed.
        // The finally block closes the manager either way.
        ChatMemberItem member = null;
        SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
        try {
            Cursor cursor = db.rawQuery("SELECT  r.chatRoomAlias,u.userName,u.nickName,u.gender,u.portraitUrl"
                            + " FROM " + SqlLiteHelper.getRoomMembersTableName() + " r"
                            + " JOIN tf_user u ON r.userName = u.userName"
                            + " where r.roomId=? and r.userName=?"
                    , new String[]{gid, username});
            while (cursor.moveToNext()) {
                member = new ChatMemberItem();
                member.setChatRoomAlias(cursor.getString(cursor.getColumnIndex("chatRoomAlias")));
                member.setUsername(cursor.getString(cursor.getColumnIndex("userName")));
                member.setNickname(cursor.getString(cursor.getColumnIndex("nickName")));
                member.setGender(cursor.getInt(cursor.getColumnIndex("gender")));
                member.setPortraitUrl(cursor.getString(cursor.getColumnIndex("portraitUrl")));
            }
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            SqliteManager.getInstance().close();
        }
        return member;
    }

    /**
     * Lists a room's members, newest updateTime first, with profile data from the user table;
     * members with no user row are left out. On an error, the members read so far are returned.
     */
    public static ArrayList<UserItem> queryRoomMembers(String gid) {
        ArrayList<UserItem> members = new ArrayList<UserItem>();
        SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
        try {
            Cursor cursor = db.rawQuery("SELECT u.userName,u.nickName,u.gender,u.portraitUrl FROM " + SqlLiteHelper.getUserTableName() + " AS u, "
                            + SqlLiteHelper.getRoomMembersTableName() + " AS r WHERE r.roomId=? and u.userName=r.userName order by r.updateTime desc"
                    , new String[]{gid});
            while (cursor.moveToNext()) {
                UserItem user = new UserItem();
                user.setUsername(cursor.getString(cursor.getColumnIndex("userName")));
                user.setNickname(cursor.getString(cursor.getColumnIndex("nickName")));
                user.setGender(cursor.getInt(cursor.getColumnIndex("gender")));
                user.setPortraitUrl(cursor.getString(cursor.getColumnIndex("portraitUrl")));
                members.add(user);
            }
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            SqliteManager.getInstance().close();
        }
        return members;
    }

    /**
     * Like queryRoomMembers, but also returns each member's alias, and it joins against tf_user by
     * its literal name.
     */
    public static ArrayList<ChatMemberItem> queryRoomMembersWithAlias(String gid) {
        ArrayList<ChatMemberItem> members = new ArrayList<ChatMemberItem>();
        SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
        try {
            Cursor cursor = db.rawQuery("SELECT  r.chatRoomAlias,u.userName,u.nickName,u.gender,u.portraitUrl"
                            + " FROM " + SqlLiteHelper.getRoomMembersTableName() + " r"
                            + " JOIN tf_user u ON r.userName = u.userName"
                            + " where r.roomId=? order by r.updateTime desc"
                    , new String[]{gid});
            while (cursor.moveToNext()) {
                ChatMemberItem member = new ChatMemberItem();
                member.setChatRoomAlias(cursor.getString(cursor.getColumnIndex("chatRoomAlias")));
                member.setUsername(cursor.getString(cursor.getColumnIndex("userName")));
                member.setNickname(cursor.getString(cursor.getColumnIndex("nickName")));
                member.setGender(cursor.getInt(cursor.getColumnIndex("gender")));
                member.setPortraitUrl(cursor.getString(cursor.getColumnIndex("portraitUrl")));
                members.add(member);
            }
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            SqliteManager.getInstance().close();
        }
        return members;
    }

    /**
     * Sets one column on the current user's row for roomId. Only String and Integer values are put
     * into the update. A null roomId or fieldName returns false, but a zero-row update, such as
     * for an unknown roomId, still returns true.
     */
    public static boolean update(String roomId, String fieldName, Object value) {
        boolean isOk = true;
        if (roomId != null && fieldName != null) {
            SQLiteDatabase userRoomDb = SqliteManager.getInstance().getWritableDatabase();

            ContentValues values = new ContentValues();
            if (value instanceof String) {
                values.put(fieldName, (String) value);
            } else if (value instanceof Integer) {
                values.put(fieldName, (Integer) value);
            }

            long count = userRoomDb.update(SqlLiteHelper.getChatRoomTableName(), values, "(currentUser=? and roomId=?)", new String[]{XmppUtils.getCurrentUserName(), roomId});
            SqliteManager.getInstance().close();
            if (count == -1) {
                isOk = false;
            }
        } else {
            isOk = false;
        }
        return isOk;
    }

    /**
     * Member-table counterpart of update, matching on roomId and userName. updateRoomMembers uses
     * it to put aliases back.
     */
    public static boolean updateChatMember(String roomId, String uname, String fieldName, Object value) {
        boolean isOk = true;
        if (roomId != null && uname != null && fieldName != null) {
            SQLiteDatabase userRoomDb = SqliteManager.getInstance().getWritableDatabase();

            ContentValues values = new ContentValues();
            if (value instanceof String) {
                values.put(fieldName, (String) value);
            } else if (value instanceof Integer) {
                values.put(fieldName, (Integer) value);
            }

            long count = userRoomDb.update(SqlLiteHelper.getRoomMembersTableName(), values, "(roomId=? and userName=?)", new String[]{roomId, uname});
            SqliteManager.getInstance().close();
            if (count == -1) {
                isOk = false;
            }
        } else {
            isOk = false;
        }
        return isOk;
    }

    /**
     * 批量更新聊天群成员头像
     */
    public static void updateRoomMembers(String roomId, List<RoomMemberPortraitUrl> memers) {
        if (roomId != null && memers != null && memers.size() != 0) {
            // The rows below are deleted or replaced without the members' aliases, which are put back after them.
            ArrayList<ChatMemberItem> aliases = queryRoomMembersWithAlias(roomId);
            SQLiteDatabase userRoomDb = SqliteManager.getInstance().getWritableDatabase();

            String tableName = SqlLiteHelper.getRoomMembersTableName();

            // If fewer rows are stored than the new list holds, the room's rows are wiped first;
            // otherwise existing rows stay and the listed ones are replaced. With 3 stored and 5
            // given, all 3 go and 5 are written. With 5 stored and 3 given, those 3 are replaced
            // and the other 2 remain.
            int count = getMemberCountWithDb(userRoomDb, roomId);
            if (count < memers.size()) {
                userRoomDb.delete(tableName, "roomId=?", new String[]{roomId});
            }

            String sql = "replace into " + tableName + " (roomId,userName,updateTime) values(?,?,?)";
            RoomMemberPortraitUrl member = null;
            // Any error ends the loop silently, and members already handled keep their writes.
            try {
                for (int i = memers.size() - 1; i >= 0; i--) {
                    member = memers.get(i);
                    String username = member.id;

                    // Portrait URLs live on the user row. They are updated on the same open handle
                    // before the membership row is refreshed.
                    UserDbUtils.updateUserPortraitUrl(userRoomDb, username, member.portraitUrl);

                    userRoomDb.execSQL(sql, new String[]{roomId, username, String.valueOf(XmppUtils.getCurrentTime())});
                }
            } catch (Throwable ex) {

            }
            SqliteManager.getInstance().close();
            // Aliases are restored only after the close, because updateChatMember opens and closes
            // the manager itself. Members with a null alias are skipped.
            for (ChatMemberItem kept : aliases) {
                if (kept.getChatRoomAlias() != null) {
                    updateChatMember(roomId, kept.getUsername(), "chatRoomAlias", kept.getChatRoomAlias());
                }
            }
        }
    }

    /**
     * Renames the current user's room. When creator is given and matches the stored creator, the
     * same update also sets isCanChangeRoomName to 0. A call with the stored creator writes both
     * nickName and isCanChangeRoomName=0; a call with a null creator writes only nickName.
     */
    public static boolean updateRoomName(String roomId, String creator, String newNickName) {
        boolean isOk = true;
        SQLiteDatabase userRoomDb = SqliteManager.getInstance().getWritableDatabase();
        String fieldName = "nickName";
        ContentValues values = new ContentValues();
        values.put(fieldName, newNickName);

        if (creator != null) {
            boolean isCreator = isRoomCreator(userRoomDb, roomId, creator);
            if (isCreator) {
                fieldName = "isCanChangeRoomName";
                values.put(fieldName, 0);
            }
        }


        long count = userRoomDb.update(SqlLiteHelper.getChatRoomTableName(), values, "(currentUser=? and roomId=?)", new String[]{XmppUtils.getCurrentUserName(), roomId});
        SqliteManager.getInstance().close();
        if (count == -1) {
            isOk = false;
        }

        return isOk;
    }
}
