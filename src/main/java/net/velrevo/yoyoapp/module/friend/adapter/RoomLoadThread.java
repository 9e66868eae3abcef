/*
 * Reads one chat room from the database off the UI thread for ChatItemAdapter. It hands the result
 * to a RoomLoadRunnable posted on the adapter's activity. With no activity the result is dropped
 * and the placeholder stays in the cache.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import net.velrevo.yoyoapp.common.db.ChatRoomDbUtils;
import net.velrevo.yoyoapp.module.friend.been.ChatRoomItem;

class RoomLoadThread extends Thread {
    private final String roomId;
    final ChatItemAdapter adapter;

    RoomLoadThread(ChatItemAdapter adapter, String roomId) {
        this.adapter = adapter;
        this.roomId = roomId;
    }

    public void run() {
        ChatRoomItem room = ChatRoomDbUtils.queryChatRoom(this.roomId);
        RoomLoadRunnable loadRoomRunnable = new RoomLoadRunnable(this, this.roomId, room);
        if(this.adapter.activity != null) {
            this.adapter.activity.runOnUiThread(loadRoomRunnable);//在主线程中更新缓存
        }

    }
}
