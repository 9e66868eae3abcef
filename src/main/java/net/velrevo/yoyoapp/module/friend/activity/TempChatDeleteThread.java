package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.common.db.ChatMessageDbHelper;
import net.velrevo.yoyoapp.common.db.TemporaryChatDb;
import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.utils.ChatActivityEnterclose;

class TempChatDeleteThread extends Thread {
    final StrangerActivity activity;
    private final ChatMessage message;
    private final boolean clearHistory;

    TempChatDeleteThread(StrangerActivity strangerActivity, ChatMessage chatMessage, boolean flag) {
        activity = strangerActivity;
        message = chatMessage;
        clearHistory = flag;
    }

    /**
     * Removes the temporary chat entry off the UI thread, and the history only when clearHistory
     * is set.
     */
    public void run() {
        String s = message.getUserName();
        TemporaryChatDb.delOneTempMsg(message.getRoomId(), s);
        if (clearHistory) {
            ChatMessageDbHelper.clearSingleChatHistory(s);
        }
        // Sent on every path so that chat lists refresh.
        ChatActivityEnterclose.sendRefreshTempChatBroadcast();
    }
}
