/*
 * Opens the chat for a tapped stranger row, passing whether it is a group chat. For an unread chat
 * it also clears the stored count on a MarkChatReadThread, sets the row's count to zero at once
 * and redraws the list.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.utils.ChatActivityEnterclose;

class StrangerMessageClickListener implements AdapterView.OnItemClickListener {
    final StrangerActivity activity;

    StrangerMessageClickListener(StrangerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChatMessage message = (ChatMessage) parent.getItemAtPosition(position);
        ChatActivityEnterclose.startChat(this.activity.getContext(), message.isGroupChat(), message);
        if (message.isNewMessage()) {
            (new MarkChatReadThread(this, message)).start();
            // Setting the count to zero in memory lets the badge disappear without waiting for the
            // background database update.
            message.setNewMessageCount(0);
            this.activity.adapter.notifyDataSetChanged();
        }

    }
}
