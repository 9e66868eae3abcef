/*
 * Backs a chat list in which messages holds one row per conversation or room. insertMessage takes
 * out the row that matches a new message, puts the newer of the two at the top, and then calls
 * refreshMessages. refreshMessages filters the list in place: group chats, isYOYO users and known
 * friends keep their rows, while only the first stranger row is kept. getView draws each row with
 * names and portraits from userCache, which requestPersonalInfo seeds and PersonalInfoHandler
 * fills. Every notifyDataSetChanged also reports the row count to the ChatListListener.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.been.FriendItem;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.friend.utils.ChatMessageUtil;
import net.velrevo.yoyoapp.module.friend.utils.ChatUtils;
import net.velrevo.yoyoapp.module.friend.utils.ContactActionUtil;
import net.velrevo.yoyoapp.module.friend.utils.roomImage.LoadingRoomPortrait;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.ui.UserItemView;
import net.velrevo.yoyoapp.util.AppPrefs;
import net.velrevo.yoyoapp.util.DateTimeUtils;
import net.velrevo.yoyoapp.util.MultimediaUtil;
import net.velrevo.yoyoapp.util.NotificationHelper;

public class ChatListAdapter extends BaseAdapter {

    /**
     * Keyed by user name. requestPersonalInfo puts in an empty entry before it sends the request,
     * so the user is asked for only once. PersonalInfoHandler fills that entry on success and
     * removes it on failure.
     */
    public HashMap<String, ChatListCachedUser> userCache = new HashMap<>();
    /**
     * The caller's own list object. refreshMessages clears and refills it in place, so the
     * caller's list also ends up holding the filtered rows.
     */
    private List<ChatMessage> messages;
    private List<String> banRoomIds;
    /**
     * When true, refreshMessages skips filtering and getFriendAlias always returns null.
     */
    private boolean friendsOnly;

    public ChatListAdapter(List<ChatMessage> messages, List<String> banRoomIds) {
        this(messages, banRoomIds, false);
    }

    public ChatListAdapter(List<ChatMessage> messages, List<String> banRoomIds, boolean friendsOnly) {
        this.messages = messages;
        this.banRoomIds = banRoomIds;
        this.friendsOnly = friendsOnly;
    }

    /**
     * Scratch list used only inside refreshMessages, which empties it again before returning.
     */
    private ArrayList<ChatMessage> displayedMessages = new ArrayList<>();

    /**
     * The one stranger row kept by the last refresh. Its new-message count is set from
     * hasNewMessage.
     */
    private ChatMessage firstStranger = null;

    public boolean hasNewMessage;

    private ChatListListener countListener;

    public void refreshMessages() {
        // In friendsOnly mode, or with no rows, the list is only redrawn and is not filtered.
        if (friendsOnly || messages.size() == 0) {
            notifyDataSetChanged();
            return;
        }
        if (displayedMessages == null) {
            displayedMessages = new ArrayList();
        }
        // Reset so that a stranger row found by an earlier refresh is not reused.
        firstStranger = null;
        boolean anyStranger = false;
        for (int i = 0; i < messages.size(); i++) {
            ChatMessage msg = messages.get(i);
            if (msg == null) {
                continue;
            }
            boolean isGroup = msg.isGroupChat();
            FriendItem friend = null;
            if (isGroup) {
                // The ban flag of a group row changes only when banRoomIds has entries; otherwise
                // it keeps its current value.
                if (banRoomIds != null && banRoomIds.size() != 0) {
                    msg.setBan(banRoomIds.contains(msg.getRoomId()));
                }
            } else {
                friend = ChatUtils.getFriendByUserName(msg.getUserName());
            }

            // Rows that match none of these conditions are strangers. Example: [friendA,
            // stranger1, room1, stranger2] becomes [friendA, stranger1 (marked stranger), room1];
            // stranger2 is dropped.
            if (isGroup || UserItem.isYOYO(msg.getUserName())
                    || (msg.getUserName() != null && friend != null)) {
                //判断是否黑名单
                if (friend != null) {
                    // The friend's isBan value decides the ban mask for direct chats with friends.
                    msg.setBan(friend.isBan);
                }
                // is a friend message
                displayedMessages.add(msg);
            } else {
                // is a stranger message
                if (msg.getUserName() != null && !anyStranger) {
                    // add first stranger message to list
                    firstStranger = msg;
                    // The stranger flag makes getView draw this row as the shared stranger entry
                    // instead of as its sender.
                    msg.setStranger(true);
                    displayedMessages.add(msg);
                    anyStranger = true;
                }
            }
        }

        if (firstStranger != null) {
            // red dot on stranger message only when there are new messages
            firstStranger.setNewMessageCount(hasNewMessage ? 1 : 0);
        } else {
            // With no stranger row left, the current time is stored as the time strangers were
            // last read.
            AppPrefs.setReadStrangerTime(XmppUtils.getCurrentTime());
        }

        // displayedMessages was filled in the original order, so the top-first order of the rows
        // is kept.
        messages.clear();
        messages.addAll(displayedMessages);
        displayedMessages.clear();
        notifyDataSetChanged();
    }


    /**
     * One handler serves every request. Its callbacks write into userCache and redraw this
     * adapter.
     */
    ResponeHandler<UserItem> personalInfoHandler = new PersonalInfoHandler(this);

    /**
     * Returns the friend's alias for a direct chat, or null for a null user name, for friendsOnly
     * mode or for an unknown friend. getView shows it as the level text.
     */
    public String getFriendAlias(String userName) {
        String alias = null;
        if (userName != null && !friendsOnly) {
            FriendItem friend = ChatUtils.getFriendByUserName(userName);
            if (friend != null) {
                alias = friend.alias;
            }
        }
        return alias;
    }

    private void requestPersonalInfo(String userName) {
        try {
            // The empty entry goes in first, so a redraw that happens before the response arrives
            // does not send a second request.
            if (userName != null && !userCache.containsKey(userName)) {
                ChatListCachedUser user = new ChatListCachedUser(this);
                userCache.put(userName, user);

                ContactActionUtil.getPersonalInfo(userName, personalInfoHandler);
            }
        } catch (Throwable e) {
        }
    }

    private LoadingRoomPortrait roomPortraitLoader = new LoadingRoomPortrait(this);

    /**
     * Clears the loader's data for the room and reloads it without a target view. An empty room id
     * only redraws the list.
     */
    public void reloadRoomPortrait(String roomId) {
        if (roomPortraitLoader != null && !TextUtils.isEmpty(roomId)) {
            roomPortraitLoader.clearData(roomId);
            roomPortraitLoader.load(null, roomId, true);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Only changes users that are already cached. The nickname is replaced when it is non-null and
     * differs, the portrait only when it is non-empty, and userId is never touched. Any Throwable
     * is swallowed.
     */
    public void updateCachedUser(String userId, String nickName, String portrait) {
        try {
            if (!TextUtils.isEmpty(userId)) {
                ChatListCachedUser user = userCache.get(userId);
                if (user != null) {
                    if (nickName != null && !nickName.equals(user.nickname)) {
                        user.nickname = nickName;
                    }
                    if (!TextUtils.isEmpty(portrait)) {
                        user.portraitUrl = portrait;
                    }
                }
            }
        } catch (Throwable e) {
        }
    }

    public void setCountListener(ChatListListener countListener) {
        this.countListener = countListener;
    }

    public void setHasNewMessage(boolean hasNewMessage) {
        this.hasNewMessage = hasNewMessage;
    }

    /**
     * Re-read on every getView call. It maps a room id or user name to a Boolean: true hides the
     * mute icon and false shows it.
     */
    private HashMap<String, Boolean> onlineStatus;

    /**
     * 插入新消息到列表
     *
     * @param newMessage
     * @return 被替换的相同房间或朋友的旧消息是否为新消息
     */
    public boolean insertMessage(ChatMessage newMessage) {

        // Rows match a new message by room id, or, when both room ids are empty, by user name. All
        // YOYO messages share one row. A row with a room id never matches one without.
        boolean isFoundOldMessage = false;
        // A null message changes nothing and returns false.
        if (newMessage == null) {
            return isFoundOldMessage;
        }
        try {
            int foundIndex = -1;
            for (int i = 0; i < messages.size(); i++) {
                ChatMessage chatMessage = messages.get(i);
                String roomId = chatMessage.getRoomId();
                String newRoomId = newMessage.getRoomId();
                // Rows with a room id are skipped for a direct message, and rows without one are
                // skipped for a room message.
                if (!TextUtils.isEmpty(roomId) && TextUtils.isEmpty(newRoomId)) {
                    continue;
                }
                if (TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(newRoomId)) {
                    continue;
                }
                if (TextUtils.isEmpty(roomId)) {
                    // is conversation
                    if (chatMessage.getUserName() != null && chatMessage.getUserName().equals(newMessage.getUserName())
                            || (UserItem.isYOYO(newMessage.getUserName()) && UserItem.isYOYO(chatMessage.getUserName()))) {
                        foundIndex = i;
                        break;
                    }
                } else {
                    // is room
                    if (roomId.equals(newRoomId)) {
                        foundIndex = i;
                        break;
                    }
                }
            }
            ChatMessage oldMessage = null;
            if (foundIndex != -1) {
                // The matched row is taken out so that whichever message wins can be put back at
                // index 0.
                oldMessage = messages.remove(foundIndex);
                // The return value is true only when the replaced row itself counted as a new
                // message.
                isFoundOldMessage = oldMessage != null && oldMessage.isNewMessage();
            }
            // If the old row is newer, it stays and the incoming message is dropped. Example: old
            // time 200 and new time 150 puts the old row back at the top with a count of 1. With
            // equal times, the new message is inserted instead.
            if (oldMessage != null && oldMessage.getTime() > newMessage.getTime()) {
                // keep old message
                oldMessage.setNewMessageCount(1);
                messages.add(0, oldMessage);
            } else {
                // A newer direct message brings its nickname into the cached user, if that user is
                // cached.
                if (oldMessage != null && oldMessage.getTime() < newMessage.getTime() && !newMessage.isGroupChat()) {
                    updateCachedUser(newMessage.getUserName(), newMessage.getNickName(), null);
                }
                // insert new message
                messages.add(0, newMessage);
            }

            // Runs the filter again, so a stranger message inserted here can still be dropped.
            refreshMessages();
        } catch (Throwable e) {
        }
        return isFoundOldMessage;
    }

    public List<ChatMessage> getMessages() {
        return messages;
    }

    @Override
    public int getCount() {
        return messages != null ? messages.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserItemView userItemView;
        // A new row view gets its side padding only once; recycled views keep it.
        if (convertView == null) {
            userItemView = new UserItemView(parent.getContext());
            userItemView.setPadding((int) parent.getContext().getResources().getDimension(R.dimen.left_margins), 0, (int) parent.getContext().getResources().getDimension(R.dimen.right_margins), 0);
            convertView = userItemView;
        } else {
            userItemView = (UserItemView) convertView;
        }

        ChatMessage msg = messages.get(position);

        String nickName = msg.getNickName();
        // Search query and avatar are reset first, because a recycled view still holds the
        // previous row's values.
        userItemView.setSearchQuery("");
        userItemView.getAvatar().setImageResource(R.drawable.quanziyonghu_xiao);

        String t = DateTimeUtils.formatRelativeDay(msg.getTime());
        // The red dot shows whenever the count is non-zero, including the count of 1 set by
        // insertMessage or refreshMessages.
        userItemView.setRedDotVisibility(msg.getNewMessageCount() == 0 ? View.GONE : View.VISIBLE);
        userItemView.setMaskVisible(msg.isBan());
        try {
            // If loading the settings fails, the map from the previous call is used.
            onlineStatus = NotificationHelper.getUserNotifySettings();
        } catch (NoClassDefFoundError e) {
        } catch (Exception e) {
        }
        String roomId = msg.getRoomId();
        boolean isGroup = msg.isGroupChat();
        // Mute settings are keyed by room id for groups and by user name for direct chats.
        String key = isGroup ? msg.getRoomId() : msg.getUserName();
        //显示勿扰模式
        if (key != null && !(onlineStatus == null) && onlineStatus.containsKey(key)) {
            userItemView.setMuteIconVisibility(onlineStatus.get(key) ? View.GONE : View.VISIBLE);
        } else {
            userItemView.setMuteIconVisibility(View.GONE);
        }
        // Cleared here and bound again below only for direct chats.
        userItemView.bindUserName(null);//后面在判断是否是好友

        // The stranger row shows a fixed name and avatar. Its search query is the sender's name
        // plus the message text, and the current user's nickname is used for the user's own
        // messages.
        if (msg.isStranger()) {
            userItemView.setName("陌生人");
            userItemView.setSubText(t);
            userItemView.setLevelText(null);
            userItemView.getAvatar().setImageResource(R.drawable.moshengren);

            String name = msg.isSelf() ? XmppUtils.getCurrentUser().getNickname() : msg.getNickName();
            String sb = name + ":" + ChatMessageUtil.getText(msg);
            userItemView.setSearchQuery(sb);
            MultimediaUtil.loadImage("陌生人", userItemView.getAvatar(), R.drawable.moshengren);
        } else {
            String userName = msg.getUserName();
            String levelName = null;
            if (isGroup) {
                //portrait
                try {
                    roomPortraitLoader.load(userItemView.getAvatar(), roomId, true);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // Groups use the room name as the row title.
                nickName = msg.getRoomName();
            } else {
                levelName = getFriendAlias(userName);
                userItemView.bindUserName(userName);
                userItemView.getAvatar().setImageResource(R.drawable.quanziyonghu_xiao);
                // The portrait loads only after PersonalInfoHandler has set userId, because the
                // empty entry from requestPersonalInfo has none. That entry's null nickname falls
                // back to the message's nickname below.
                if (userCache.containsKey(userName)) {
                    ChatListCachedUser user = userCache.get(userName);
                    if (user != null && user.userId != null) {
                        MultimediaUtil.loadImage(user.portraitUrl, userItemView.getAvatar(), R.drawable.quanziyonghu_xiao);
                    }
                    nickName = user.nickname;
                } else {
                    // The first time a user appears, its info is requested; the row shows the
                    // message's nickname until the response arrives.
                    requestPersonalInfo(userName);
                }
                if (nickName == null) {
                    nickName = msg.getNickName();
                }
            }
            userItemView.setSearchQuery(ChatMessageUtil.getText(msg));//搜索时
            userItemView.setName(nickName);
            userItemView.setLevelText(levelName);
            userItemView.setSubText(t);//设置时间
            // The name width is only adjusted when an alias is shown next to it.
            if (levelName != null) {
                userItemView.updateNameWidthWithSub();
            }
        }
        return convertView;
    }


    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (countListener != null) {
            countListener.onCountChanged(this.getCount());
        }
    }
}
