/*
 * Off the UI thread, sets the stored newMsgCount of one chat to zero, keyed by room id and user
 * name, then broadcasts so temporary-chat lists reload. StrangerMessageClickListener starts it
 * when an unread chat is opened.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.common.db.TemporaryChatDb;
import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.utils.ChatActivityEnterclose;

class MarkChatReadThread extends Thread {
    final StrangerMessageClickListener listener;
    private final ChatMessage message;

    MarkChatReadThread(StrangerMessageClickListener listener, ChatMessage message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        TemporaryChatDb.update(this.message.getRoomId(), this.message.getUserName(), "newMsgCount", 0);
        ChatActivityEnterclose.sendRefreshTempChatBroadcast();
    }
}
