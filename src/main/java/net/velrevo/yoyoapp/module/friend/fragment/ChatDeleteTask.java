/*
 * Deletes one temporary chat record, matched by the message's room id and user name, on a
 * background thread.
 */
package net.velrevo.yoyoapp.module.friend.fragment;

import net.velrevo.yoyoapp.common.db.TemporaryChatDb;
import net.velrevo.yoyoapp.module.friend.been.ChatMessage;

/**
 * 文件说明: 删除聊天的异步任务
 */
class ChatDeleteTask extends Thread {

    ChatDeleteTask(TempChatListFragment tempChatListFragment, ChatMessage chatMessage) {
        this.fragment = tempChatListFragment;
        message = chatMessage;

    }

    final TempChatListFragment fragment;
    private final ChatMessage message;

    public void run() {
        // Only the database row is removed; the fragment's in-memory list is not touched here.
        TemporaryChatDb.delOneTempMsg(message.getRoomId(), message.getUserName());
    }
}
