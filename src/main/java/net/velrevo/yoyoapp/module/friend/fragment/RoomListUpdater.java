/*
 * Runs on the UI thread once RoomMemberLoader finishes. It hands the original response and request
 * map to ChatRoomResponseHandler.handleRoomList, which merges and shows the rooms.
 */
package net.velrevo.yoyoapp.module.friend.fragment;

import java.util.HashMap;

import net.velrevo.yoyoapp.module.friend.been.ChatRoomListResponse;

class RoomListUpdater implements Runnable {
    final RoomMemberLoader loader;
    private final ChatRoomListResponse response;
    private final HashMap requestMap;

    RoomListUpdater(RoomMemberLoader loader, ChatRoomListResponse response, HashMap requestMap) {
        this.loader = loader;
        this.response = response;
        this.requestMap = requestMap;
    }

    @Override
    public void run() {
        loader.handler.handleRoomList(response, requestMap);
    }
}
