/*
 * On a worker thread, deletes the temporary chat entry for the message's room and user. It can
 * also clear that user's whole single-chat history, then broadcasts a temp-chat refresh.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.common.db.ChatMessageDbHelper;
import net.velrevo.yoyoapp.common.db.TemporaryChatDb;
import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.utils.ChatActivityEnterclose;

class TempChatDeleteThread extends Thread {
    final StrangerActivity activity;
    private final ChatMessage message;
    private final boolean clearHistory;

    TempChatDeleteThread(StrangerActivity strangerActivity, ChatMessage chatMessage, boolean clearHistory) {
        activity = strangerActivity;
        message = chatMessage;
        this.clearHistory = clearHistory;
    }

    public void run() {
        String userName = message.getUserName();
        TemporaryChatDb.delOneTempMsg(message.getRoomId(), userName);
        if (clearHistory) {
            ChatMessageDbHelper.clearSingleChatHistory(userName);
        }
        // Sent after both deletes, so any reload it triggers reads the updated tables.
        ChatActivityEnterclose.sendRefreshTempChatBroadcast();
    }
}
