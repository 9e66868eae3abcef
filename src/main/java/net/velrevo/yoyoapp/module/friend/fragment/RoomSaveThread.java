/*
 * Persists rooms on a background thread started by handleRoomList. When the response had new
 * rooms, only those are registered and inserted. When it had none, the whole merged list is
 * registered with listeners cleared first, and ChatRoomUtil checks it against the database using
 * the request map. Exceptions are discarded.
 */
package net.velrevo.yoyoapp.module.friend.fragment;

import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.common.db.ChatRoomDbUtils;
import net.velrevo.yoyoapp.module.friend.utils.ChatRoomUtil;

class RoomSaveThread extends Thread {
    final ChatRoomResponseHandler handler;

    RoomSaveThread(ChatRoomResponseHandler responseHandler, List mucRooms, List oldData, HashMap requestMap) {
        handler = responseHandler;
        this.mucRooms = mucRooms;
        roomList = oldData;
        this.requestMap = requestMap;
    }

    @Override
    public void run() {
        try {
            // 没有新群时保存整个列表
            boolean isMerged;
            if (mucRooms != null && mucRooms.size() != 0) {
                isMerged = false;
            } else {
                isMerged = true;
            }

            if (isMerged) {
                handler.persistRooms(roomList, isMerged);
                ChatRoomUtil.insertOrCheckRoomDb(requestMap, roomList);
            } else {
                handler.persistRooms(mucRooms, isMerged);
                ChatRoomDbUtils.insertChatRooms(mucRooms);
            }
        } catch (Exception e) {
        }
    }

    private final List mucRooms;
    private final List roomList;
    private final HashMap requestMap;

}
