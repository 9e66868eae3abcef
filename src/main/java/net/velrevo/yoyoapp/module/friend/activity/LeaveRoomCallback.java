/*
 * Runs after leaving a chat room and removes that room id from the room list adapter. Because
 * OutRoomCallback is an inner class of OutChatRoom, the constructor must pass the enclosing
 * instance to super.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.module.friend.utils.OutChatRoom;
import net.velrevo.yoyoapp.module.friend.utils.OutChatRoom.OutRoomCallback;

class LeaveRoomCallback extends OutRoomCallback {

    final ChatRoomListActivity activity;

    LeaveRoomCallback(final ChatRoomListActivity activity, final OutChatRoom outChatRoom) {
        outChatRoom.super();
        this.activity = activity;
    }

    @Override
    public void run(String roomId) {
        activity.roomAdapter.removeRoom(roomId);
    }

}
