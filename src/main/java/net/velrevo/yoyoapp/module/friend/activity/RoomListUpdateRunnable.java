/*
 * Carries a room list response and its request map from RoomMembersSyncThread back to the UI
 * thread. There, run passes them to the handler's handleRoomList so the adapter is updated on that
 * thread.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import java.util.HashMap;

import net.velrevo.yoyoapp.module.friend.been.ChatRoomListResponse;

class RoomListUpdateRunnable implements Runnable {
    final RoomMembersSyncThread thread;

    private final ChatRoomListResponse response;
    private final HashMap map;

    RoomListUpdateRunnable(final RoomMembersSyncThread thread, final ChatRoomListResponse response,
            final HashMap map) {
        this.thread = thread;
        this.response = response;
        this.map = map;
    }

    @Override
    public void run() {
        thread.handler.handleRoomList(response, map);
    }

}
