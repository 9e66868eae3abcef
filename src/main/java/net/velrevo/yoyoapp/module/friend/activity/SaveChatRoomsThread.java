/*
 * Saves a room list page in the background. An empty or null page passes the adapter's whole list
 * to updateTempChatRooms with the clear flag set, and then to ChatRoomUtil.insertOrCheckRoomDb
 * along with the request map. A page with rooms updates only those rooms and inserts them through
 * ChatRoomDbUtils.insertChatRooms. Exceptions are ignored.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.common.db.ChatRoomDbUtils;
import net.velrevo.yoyoapp.module.friend.utils.ChatRoomUtil;

class SaveChatRoomsThread extends Thread {

    final RoomListResponseHandler handler;

    private final List rooms;
    private final List roomList;
    private final HashMap map;

    SaveChatRoomsThread(final RoomListResponseHandler handler, final List rooms, final List roomList,
            final HashMap map) {
        this.handler = handler;
        this.rooms = rooms;
        this.roomList = roomList;
        this.map = map;
    }

    @Override
    public void run() {
        try {
            boolean isCacheOrInsert = rooms == null || rooms.size() == 0;
            if (isCacheOrInsert) {
                handler.updateTempChatRooms(roomList, isCacheOrInsert);
                ChatRoomUtil.insertOrCheckRoomDb(map, roomList);
            } else {
                handler.updateTempChatRooms(rooms, isCacheOrInsert);
                ChatRoomDbUtils.insertChatRooms(rooms);
            }
        } catch (Exception e) {
        }
    }

}
