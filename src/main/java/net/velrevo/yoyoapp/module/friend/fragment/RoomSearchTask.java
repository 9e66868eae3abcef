/*
 * Deletes the temporary chat rows of one room on a background thread, passing null for the user
 * name.
 */
package net.velrevo.yoyoapp.module.friend.fragment;

import net.velrevo.yoyoapp.common.db.TemporaryChatDb;

/**
 * 文件说明: 按聊天房间删除临时聊天的线程
 */
class RoomSearchTask extends Thread {

    RoomSearchTask(TempChatListFragment tempChatListFragment, String roomId) {
        this.fragment = tempChatListFragment;
        this.roomId = roomId;
    }

    final TempChatListFragment fragment;
    private final String roomId;

    public void run() {
        TemporaryChatDb.delOneTempMsg(roomId, null);
    }
}
