/*
 * Runs on the UI thread after RoomLoadThread's database query. It writes the query result over the
 * placeholder in the adapter's room cache, then redraws the list so the room's name is shown.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import net.velrevo.yoyoapp.module.friend.been.ChatRoomItem;

class RoomLoadRunnable implements Runnable {
    private final String roomId;
    private final ChatRoomItem room;
    final RoomLoadThread thread;

    RoomLoadRunnable(RoomLoadThread thread, String roomId, ChatRoomItem room) {
        this.thread = thread;
        this.roomId = roomId;
        this.room = room;
    }

    public void run() {
        this.thread.adapter.roomCache.put(this.roomId, this.room);
        this.thread.adapter.notifyDataSetChanged();
    }
}
