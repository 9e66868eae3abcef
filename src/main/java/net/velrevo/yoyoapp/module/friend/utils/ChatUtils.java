/*
 * Keeps chat state shared across the process: an in-memory friend list, a list of banned room ids,
 * the id of the chat now open and whether the chat screen is showing. Friend and ban checks read
 * the two lists, while notification decisions compare a message's opposite id with the current
 * chat id set through setCurrentChatObj. Messages are saved through the insertMessageToSql
 * overloads, which write the chat table, optionally add a temporary-chat row, then close the
 * shared database. sendMessage stores one recommendation message for each selected contact, then
 * starts sending and asks for a refresh broadcast.
 */
package net.velrevo.yoyoapp.module.friend.utils;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.common.db.ChatMessageDbHelper;
import net.velrevo.yoyoapp.common.db.ChatSettingsDb;
import net.velrevo.yoyoapp.common.db.SqliteManager;
import net.velrevo.yoyoapp.common.db.TemporaryChatDb;
import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.been.FriendItem;
import net.velrevo.yoyoapp.module.friend.been.MessageContent;
import net.velrevo.yoyoapp.module.friend.been.RecommendInfo;
import net.velrevo.yoyoapp.module.friend.been.SelectedItem;
import net.velrevo.yoyoapp.module.friend.been.SendState;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.util.YoYoEnum;
import net.velrevo.yoyoapp.util.BroadcastActions;
import net.velrevo.yoyoapp.util.NotificationHelper;

public class ChatUtils {

    public static final int ROOMNAME_MAX_MEMBER_COUNT = 49;

    /**
     * Guarded by locking on the list itself in addFriend and getFriendByUserName; getFriends
     * replaces a null list before anyone locks it.
     */
    private static List<FriendItem> friends = new ArrayList<FriendItem>();
    private static List<String> banedRoomIds = new ArrayList<>();
    /**
     * Null or empty means no chat is open, and both isChatWith overloads then return false.
     */
    private static String currentChatId;
    private static boolean isOnChatActivity;

    /**
     * A null friend is ignored, and duplicates are not checked, so the same user can be added
     * twice; lookups then return the earlier entry.
     */
    public static void addFriend(FriendItem friend) {
        synchronized (getFriends()) {
            if (friend != null) {
                getFriends().add(friend);
            }
        }
    }

    public static List<String> getBanedRoomIds() {
        if (banedRoomIds == null) {
            banedRoomIds = new ArrayList<>();
        }
        return banedRoomIds;
    }

    public static String getCurrentChatId() {
        return currentChatId;
    }

    /**
     * Scans in list order and returns the first match, or null for a null or empty name or no
     * match. A YOYO name can match an earlier YOYO entry before an exact match later in the list.
     */
    public static FriendItem getFriendByUserName(String userName) {
        FriendItem friend = null;
        synchronized (getFriends()) {
            if (!TextUtils.isEmpty(userName)) {
                // Uses the field directly, which is non-null because getFriends just ran.
                for (int i = 0; i < friends.size(); i++) {
                    FriendItem fit = friends.get(i);
                    if (userName.equals(fit.getUserName())) {
                        friend = fit;
                        break;
                    } else if (UserItem.isYOYO(userName) && UserItem.isYOYO(fit.getUserName())) {
                        // any YOYO account matches the YOYO friend entry
                        friend = fit;
                        break;
                    }
                }
            }
        }
        return friend;
    }

    public synchronized static List<FriendItem> getFriends() {
        if (friends == null) {
            friends = new ArrayList<FriendItem>();
        }
        return friends;
    }

    /**
     * Checks the single-id extra first and, only if it does not equal messageId, searches the list
     * extra. For example, an idKey of "a" with messageId "b" falls through to the list. The result
     * is null when neither source names the message.
     */
    public static YoYoEnum.MessageState getMessageSendStates(Intent intent, String messageId) {
        YoYoEnum.MessageState sendstate = null;
        if (intent != null && messageId != null) {
            String msgid_state = intent.getStringExtra(BroadcastActions.idKey);
            if (msgid_state != null && msgid_state.equals(messageId)) {
                sendstate = (YoYoEnum.MessageState) intent.getSerializableExtra(BroadcastActions.sendStateKey);
            } else {
                ArrayList<SendState> sendstates = (ArrayList<SendState>) intent
                        .getSerializableExtra(BroadcastActions.sendStateListKey);
                if (sendstates != null) {
                    for (SendState ss : sendstates) {
                        msgid_state = ss.msgid;
                        if (msgid_state != null && msgid_state.equals(messageId)) {
                            sendstate = ss.getMessageState();
                            break;
                        }
                    }
                }
            }
        }
        return sendstate;
    }

    /**
     * Group messages are keyed by room id, one-to-one messages by user name; a null message gives
     * null.
     */
    public static String getOppName(ChatMessage message) {
        String name = null;
        if (message != null) {
            if (message.isGroupChat()) {
                name = message.getRoomId();
            } else {
                name = message.getUserName();
            }
        }
        return name;
    }

    /**
     * Notification is suppressed when the message belongs to the chat now open. A null message
     * writes nothing and returns true.
     */
    public static boolean insertMessageToSql(ChatMessage message) {
        boolean isExit = true;
        if (message != null) {
            boolean isNeedNotify = true;
            if (ChatUtils.isChatWith(message.getOppId())) {
                isNeedNotify = false;
            }
            isExit = insertMessageToSql(message, isNeedNotify);
        }
        return isExit;
    }

    public synchronized static boolean insertMessageToSql(ChatMessage message, boolean isNeedNotify) {
        return insertMessageToSql(message, isNeedNotify, true);
    }

    /**
     * The existence check runs before the insert and its result is passed to the insert helpers.
     * The method returns true for a null message, and false if that check throws.
     */
    public synchronized static boolean insertMessageToSql(ChatMessage message, boolean isNeedNotify,
            boolean isNeedTemp) {
        boolean isExit = true;
        if (message != null) {
            SQLiteDatabase db = SqliteManager.getInstance().getWritableDatabase();
            isExit = false;
            try {
                isExit = ChatMessageDbHelper.isExit(message.getMessageId(), message.isGroupChat(), db);
                if (message.isGroupChat()) {
                    ChatMessageDbHelper.insertGroupMessage(db, message, isExit);
                } else {
                    ChatMessageDbHelper.insertSingleChat(db, message, message.getUserName(), isExit);
                }
                if (isNeedTemp) {
                    // The notify choice is stored in the temporary-chat row as 1 or 0.
                    TemporaryChatDb.insertTempMessage(db, message, isNeedNotify ? 1 : 0);
                }
            } catch (Throwable t) {

            }
            // Runs after success or after any swallowed failure, since the catch above rethrows
            // nothing.
            SqliteManager.getInstance().close();
        }
        return isExit;
    }

    /**
     * A non-empty room id consults only the room ban list and ignores the user name.
     */
    public static boolean isBan(String roomId, String userName) {
        if (TextUtils.isEmpty(roomId)) {
            return isBan(userName);
        } else {
            return isRoomBan(roomId);
        }
    }

    /**
     * A user not found in the friend list counts as not banned.
     */
    public static boolean isBan(String userName) {
        boolean isBan = false;
        if (!TextUtils.isEmpty(userName)) {
            FriendItem item = getFriendByUserName(userName);
            if (item != null) {
                isBan = item.isBan;
            }
        }
        return isBan;
    }

    public static boolean isChatWith(String oppId) {
        boolean isChatWith = false;
        if (!TextUtils.isEmpty(oppId) && !TextUtils.isEmpty(currentChatId)) {
            isChatWith = currentChatId.equals(oppId);
        }
        return isChatWith;
    }

    /**
     * Returns false when both ids are empty or when no chat is open.
     */
    public static boolean isChatWith(String roomId, String userName) {
        boolean isChatWith = false;
        if (TextUtils.isEmpty(roomId) && TextUtils.isEmpty(userName)) {
            isChatWith = false;
        } else if (TextUtils.isEmpty(currentChatId)) {
            isChatWith = false;
        } else {
            String openfireName = null;
            // A null or empty room id selects the user name, as for a one-to-one chat.
            if (TextUtils.isEmpty(roomId)) {
                openfireName = userName;
            } else {
                openfireName = roomId;
            }
            isChatWith = currentChatId.equals(openfireName);
        }
        return isChatWith;
    }

    public static boolean isFriend(String userName) {
        return getFriendByUserName(userName) != null;
    }

    /**
     * Notifies unless the chat screen is showing and its chat is oppId. For example, with the
     * screen open on "r1", a message for "r2" gives true.
     */
    public static boolean isNeedNotify(String oppId) {
        return !isOnChatActivity || !isChatWith(oppId);
    }

    public static boolean isRoomBan(String roomId) {
        boolean isBan = false;
        if (!TextUtils.isEmpty(roomId)) {
            List<String> roomBanIds = getBanedRoomIds();
            isBan = roomBanIds.contains(roomId);
        }
        return isBan;
    }

    /**
     * Does nothing when the recommendation is null, has empty content, or there are no contacts. A
     * group contact's uuid becomes the room id with the current user as sender, and a single
     * contact's uuid becomes the user name with member count 0.
     */
    public static void sendMessage(RecommendInfo recommendInfo, ArrayList<SelectedItem> contacts) {
        if (!(recommendInfo == null || TextUtils.isEmpty(recommendInfo.getContent()) || contacts == null || contacts
                .size() == 0)) {
            ChatMessage message;
            MessageContent messageContent;
            for (SelectedItem contact : contacts) {
                messageContent = new MessageContent();
                messageContent.setRcm(recommendInfo);
                try {
                    if (contact.isGroupChat()) {
                        message = ChatMessageUtil.packetChatMessage(contact.getUuid(), contact.getNickName(),
                                XmppUtils.getCurrentUserName(), XmppUtils.getCurrentUser().getNickname(),
                                contact.getRoomMemberCount(), null, messageContent);
                    } else {
                        message = ChatMessageUtil.packetChatMessage(null, null, contact.getUuid(),
                                contact.getNickName(), 0, null, messageContent);
                    }
                    ChatMessageUtil.insertMySendingMessageToSql(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Sending and the refresh broadcast run once, after every message has been stored.
            MessageSendingCenter.sendMessage();
            ChatActivityEnterclose.sendRefreshTempChatBroadcast();
        }
    }

    public static void setCurrentChatObj(String currentChatId) {
        ChatUtils.currentChatId = currentChatId;
    }

    public static void setOnChatActivity(boolean isOnChatActivity) {
        ChatUtils.isOnChatActivity = isOnChatActivity;
    }

    /**
     * Renames stored rows from the opposite-sex YOYO id to the one matching the current user's
     * gender, across temporary chats, chat settings and messages. It does nothing when there is no
     * current user.
     */
    public static void updateYoYoDataBySex() {
        UserItem user = XmppUtils.getCurrentUser();
        if (user != null) {
            int sex = user.getGender();
            String otherSex = UserItem.getOppositeSexYoYoUserId(sex);
            String newId = UserItem.getSaveSexYoYoUserId(sex);
            // Each step is caught on its own, so one failing table does not stop the later
            // updates.
            try {
                TemporaryChatDb.update(null, otherSex, "userName", newId);
            } catch (Exception e) {

            }
            try {
                ChatSettingsDb.updateYoYoChatseting(otherSex, newId);
            } catch (Exception e) {

            }
            try {
                ChatMessageDbHelper.updateChatMessageByUserName(false, otherSex,
                        "userName", newId);
            } catch (Exception e) {

            }
            try {
                NotificationHelper.loadUserSettings();
            } catch (Exception e) {

            } catch (NoClassDefFoundError noSuchMethodError) {

            }
        }
    }

}
