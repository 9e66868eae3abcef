/*
 * Opens a tapped chat list entry and updates its unread state. A stranger entry opens
 * StrangerActivity, first clearing the adapter's new-message flag, storing the read time and
 * lowering the unread count. Any other entry lowers the count only if it had new messages, then
 * starts the chat. Either way, the entry's new-message count is zeroed and the list and tab badge
 * are refreshed.
 */
package net.velrevo.yoyoapp.module.friend.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.module.friend.activity.StrangerActivity;
import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.utils.ChatActivityEnterclose;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.util.AppPrefs;

/**
 * 文件说明: 聊天列表点击事件
 */
class ChatItemClickListener implements AdapterView.OnItemClickListener
{

    ChatItemClickListener(TempChatListFragment tempChatListFragment)
    {
        this.fragment = tempChatListFragment;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        ChatMessage chatMessage = (ChatMessage)adapterView.getItemAtPosition(position);
        // Rows whose item is null do nothing.
        if(chatMessage != null)
        {
            if(chatMessage.isStranger())
            {
                if(fragment.chatAdapter.hasNewMessage)
                {
                    // isLoadingMore is set to false first and then passed on, so the adapter's
                    // flag is cleared as well.
                    fragment.isLoadingMore = false;
                    fragment.chatAdapter.setHasNewMessage(fragment.isLoadingMore);
                    AppPrefs.setReadStrangerTime(XmppUtils.getCurrentTime());
                    fragment.decreaseUnread();
                }
                fragment.startActivity(new Intent(fragment.getActivity(), StrangerActivity.class));
            } else
            {
                if(chatMessage.isNewMessage())
                    fragment.decreaseUnread();
                ChatActivityEnterclose.startChat(fragment.getActivity(), chatMessage.isGroupChat(), chatMessage);
            }
            chatMessage.setNewMessageCount(0);
            fragment.chatAdapter.notifyDataSetChanged();
            fragment.updateTabBadge();
        }
    }

    final TempChatListFragment fragment;
}
