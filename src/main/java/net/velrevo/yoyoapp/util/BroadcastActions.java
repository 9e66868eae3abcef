/*
 * String names for broadcast actions and for the keys of their extras, shared so that a sender and
 * its receivers agree on the same text. Some names are public mutable static fields and others are
 * getters that return a literal, two of which cache it in a private field on the first call. The
 * last group gives caller-facing aliases that copy those values, and several aliases share one
 * string, so a receiver registered under one alias also matches broadcasts sent under the others.
 */
package net.velrevo.yoyoapp.util;

public class BroadcastActions 
{
	public static String selfSystemMessageAction = "SELF_SYSTEM_MESSAGE";
	public static String haveNewFansAction = "HAVE_NEW_FANS";
	public static String addFriendByTraversingDataAction = "AddFriendByTraversingDataAction";
    public static String getNotifyAddChatRoomAction()
    {
        return "NotifyAddChatRoomAction";
    }
    /**
     * Returns "ROOM_NAME", which differs from roomNameKey ("ROOM_NAME_KEY"), so a sender and a
     * receiver must both use the same one of the two.
     */
    public static String getRoomNameKey()
    {
        return "ROOM_NAME";
    }
    public static String getIsGroupChatKey()
    {
        return "IsGroupChatKey";
    }
    public static String getRoomJidKey()
    {
        return "ROOM_JID";
    }
    public static String getOppJidKey()
    {
        return "OPP_JID";
    }
    public static String getClearMsgHistoryAction()
    {
        return "ClearMsgHistoryAction";
    }
    public static String getClearAllMsgHistoryAction()
    {
        return "ClearAllMsgHistory";
    }
    public static String getRegisterSucceedAction()
    {
        return "RegisterSucceed";
    }
    public static String getHasMeMessageAction(){
    	return "HasMeMessageAction";
    }
    
    public static String getContactChangeActionOrKey(){
    	return "ContactChangeActionOrKey";
    }
    public static String getContactNumsChangeAction(){
    	return "ContactNumsChangeAction";
    }
    public static String getAllMessageMarkToReadAction()
    {
        return "allMessageMarkToRead";
    }

    public static String getLoginOutAction()
    {
        return "LoginOutAction";
    }
    
    public static String getCircleAuditSucceedAction()
    {
        return "CircleAuditSucceedAction";
    }
    public static String getImpressionHadChangedAction()
    {
        return "getImpressionHadChangedAction";
    }
    /**
     * Reads the field when called, so it follows any later reassignment of kickOutChatRoomAction,
     * unlike ACTION_KICK_OUT_CHAT_ROOM, which holds the value copied at class initialization.
     */
    public static String getKickOutChatRoomAction()
    {
        return kickOutChatRoomAction;
    }
    public static String getReloginSuccessfulAction()
    {
        return "ReloginSuccessfulAction";
    }
    public static String getReconnectionSuccessfulAction()
    {
        return "ReconnectionSuccessfulAction";
    }
    // 黑名单变化
    public static String getBlacklistedChangeAction()
    {
        return "BlacklistedChangeAction";
    }
    public static String newFriendAction = "NEW_FRIEND_ACTION";//新好友添加
    public static String getClearRelevantToMeMsgAction()
    {
        return "ClearRelevantToMeMsgAction";
    }
    public static String getPersonalInfoChangedAction()
    {
        return "PersonalInfoChangedAction";
    }
    public static String chatBackgroundChangeAction = "CHAT_BACKGROUND_CHANGE";//聊天背景改变广播
    public static String getAliasChangedAction()
    {
        return "AliasChanged";
    }
    public static String modifyRoomNameAction = "ModifyRoomNameAction";
    public static String finishAction = "Finish_Action";
    public static String memberModifyRoomNameAction = "MEMBER_MODIFY_ROOMNAME";
    public static String kickOutChatRoomAction = "KickOutChatRoom";
    /**
     * 成员等级发生改变时发送的广播
     */
    public static String memberGradeChangeAction = "MemberGradeChange";
    /**
     * Filled only by getInterentChangedActionKey on its first call.
     */
    private static String interentChangedKey;
    /** 性别变化消息 */
    public static String changeGenderAction = "ChangeGender";
    public static String sendStateChangeAction = "SendStateChangeAction";
    public static String idKey = "ID_KEY";
    public static String nameKey = "NAME_KEY";
    public static String sendStateKey = "SENDSTATE_KEY";
    public static String sendStateListKey = "SENDSTATE_LIST_KEY";
    public static String roomIdKey = "ROOM_ID_KEY";
    public static String roomNameKey = "ROOM_NAME_KEY";
    public static String readCountChangeAction = "ReadCountChangeAction";
    public static String readCountKey = "Read_Count_Key";
    public static String chatRoomMemberChangeAction = "Chat_Room_Member_Change";
    public static String chatRoomInfoChangeAction = "Chat_Room_Info_Change";

    /**
     * Filled only by getNotifyInterentChanged on its first call, which happens during class
     * initialization through INTERNET_CHANGED_ACTION.
     */
    private static String notifyInterentChangedKey;
    
    public static String friendCircleHadNewMsgAction = "FriendCircleHadNewMsgAction";
    
    public static String refreshTempChatByNewMessageAction = "RefreshTempChatByNewMessage";

    /**
     * Stores the literal on the first call and returns the stored value afterwards, so every call
     * yields the same string.
     */
    public static String getNotifyInterentChanged()
    {
        if(notifyInterentChangedKey == null)
        {
        	notifyInterentChangedKey = "NotifyInterentChanged";
        }
        return notifyInterentChangedKey;
    }
    public static String loginStateAction = "LoginState";
    public static String getInterentChangedActionKey()
    {
        if(interentChangedKey == null)
        {
        	interentChangedKey = "InterentChangedActionKey";
        }

        return interentChangedKey;
    }

    // ---- the same actions and keys under the names callers use ----

    public static final String ACTION_GENDER_CHANGED = changeGenderAction;
    /**
     * Each final alias copies the field's value during class initialization, so reassigning the
     * public field afterwards does not change the alias.
     */
    public static final String ACTION_KICK_OUT_CHAT_ROOM = kickOutChatRoomAction;
    public static final String ACTION_MODIFY_ROOM_NAME = modifyRoomNameAction;
    /** A member renamed the room: the same broadcast as memberModifyRoomNameAction. */
    public static final String ROOM_NAME_CHANGED = memberModifyRoomNameAction;
    public static final String ROOM_ID = roomIdKey;
    /**
     * Holds the same string as ROOM_ID, so the two keys can be used interchangeably for one extra.
     */
    public static final String EXTRA_ROOM_ID = roomIdKey;
    public static final String ROOM_NAME = roomNameKey;
    public static final String READ_COUNT_CHANGED = readCountChangeAction;
    public static final String READ_COUNTS = readCountKey;
    public static final String MESSAGE_IDS = idKey;
    /** Its extra, keyed by the action itself, is the room id (as chatRoomMemberChangeAction). */
    public static final String MEMBER_INFO_CHANGED = chatRoomMemberChangeAction;
    public static final String ROOM_MEMBERS_REFRESH = "RoomMembersRefresh";
    /** A group chat message arrived; the ChatMessage is the extra "Message". */
    public static final String GROUP_MESSAGE_ACTION = "GroupMessageAction";
    /**
     * Same string as GROUP_MESSAGE_ACTION, so new-message and group-message receivers match the
     * same broadcasts.
     */
    public static final String NEW_MESSAGE = GROUP_MESSAGE_ACTION;
    public static final String UPDATE_ROOM_AVATAR = chatRoomMemberChangeAction;
    /**
     * Calls the getter while the class initializes, so it holds the literal
     * "ContactChangeActionOrKey".
     */
    public static final String REFRESH_CONTACT_ACTION = getContactChangeActionOrKey();
    public static final String INTERNET_CHANGED_ACTION = getNotifyInterentChanged();

    public static String getRoomIdKey() { return roomIdKey; }
    public static String getMemberModifyRoomNameAction() { return memberModifyRoomNameAction; }
    /**
     * Returns the kick-out action, so removing a room and being kicked from it reach the same
     * receivers.
     */
    public static String roomRemovedAction() { return getKickOutChatRoomAction(); }
    public static String avatarChangedAction() { return "AvatarChangedAction"; }
    public static String avatarUpdatedAction() { return "AvatarUpdatedAction"; }
}
