/*
 * Routes each broadcast received for the temporary chat list to the matching fragment or adapter
 * action by comparing the intent's action string in turn. Most branches delegate to
 * TempChatListFragment. The registration branch wipes both stored and shown chats, and any
 * unmatched action falls through to a general list update.
 */
package net.velrevo.yoyoapp.module.friend.fragment;

import android.content.Intent;

import java.util.HashMap;

import net.velrevo.yoyoapp.common.db.TemporaryChatDb;
import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.chatmessage.UpdateReceiver;
import net.velrevo.yoyoapp.util.BroadcastActions;

/**
 * 文件说明: 监听聊天列表刷新广播的继承自UpdateReceiver
 */
class ChatReceiver extends UpdateReceiver {

    ChatReceiver(TempChatListFragment fragment) {
        this.fragment = fragment;
    }

    final TempChatListFragment fragment;

    @Override
    public void onReceiveIntent(Intent intent) {
        String action = intent.getAction();
        if (BroadcastActions.getAllMessageMarkToReadAction().equals(action))
            fragment.markAllRead();
        else if (BroadcastActions.getKickOutChatRoomAction().equals(action))
            fragment.handleRoomIntent(intent);
        else if (BroadcastActions.friendCircleHadNewMsgAction.equals(action))
            fragment.setFriendCircleDot(intent.getBooleanExtra(BroadcastActions.friendCircleHadNewMsgAction, true));
        else if ("KEY_ADD_MESSAGE".equals(action)) {
            ChatMessage mes = (ChatMessage) intent.getSerializableExtra("KEY_ADD_MESSAGE");
            // insertMessage's result decides whether the unread count is lowered; the tab badge is
            // refreshed either way.
            if (fragment.chatAdapter.insertMessage(mes))
                fragment.decreaseUnread();
            fragment.updateTabBadge();
        } else if (BroadcastActions.getRegisterSucceedAction().equals(action)) {
            // The stored temporary chats are deleted before the in-memory list is cleared and the
            // adapter redrawn, so both end up empty.
            TemporaryChatDb.deleteAll();
            fragment.chatMessages.clear();
            fragment.chatAdapter.refreshMessages();
        } else if (BroadcastActions.chatRoomMemberChangeAction.equals(action)) {
            fragment.chatAdapter.getFriendAlias(intent.getStringExtra(BroadcastActions.chatRoomMemberChangeAction));
        }
        else if ("REFRESH_PERSONAL_AVATAR".equals(action)) {
            String roomId = intent.getStringExtra(BroadcastActions.idKey);
            fragment.searchChats(roomId);
        } else if (BroadcastActions.refreshTempChatByNewMessageAction.equals(action)) {
            HashMap map = (HashMap) intent.getSerializableExtra("Message");
            fragment.updateChatList(false, map);
        } else {
            // Any other action reloads the list, refreshing room avatars only when the intent
            // carries NeedRefreshRoomAvatar=true.
            fragment.updateChatList(intent.getBooleanExtra("NeedRefreshRoomAvatar", false), null);
        }
    }
}
