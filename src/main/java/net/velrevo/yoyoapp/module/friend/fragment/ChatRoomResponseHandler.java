/*
 * Handles chat room list responses for ChatRoomFragment and keeps its adapter, group listeners and
 * database in step. A fresh response with rooms first goes through RoomMemberLoader on a
 * background thread, which posts back to handleRoomList on the UI thread. Cached or empty
 * responses reach handleRoomList directly. handleRoomList merges the rooms into the adapter,
 * starts RoomSaveThread for non-cached data and ends the pull refresh.
 */
package net.velrevo.yoyoapp.module.friend.fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.common.db.TemporaryChatDb;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.friend.been.ChatRoomItem;
import net.velrevo.yoyoapp.module.friend.been.ChatRoomListResponse;
import net.velrevo.yoyoapp.module.friend.utils.ChatActivityEnterclose;
import net.velrevo.yoyoapp.module.friend.utils.MessageProcessingCenter;

class ChatRoomResponseHandler extends ResponeHandler<ChatRoomListResponse> {
    final ChatRoomFragment chatRoomFragment;

    ChatRoomResponseHandler(ChatRoomFragment chatRoomFragment) {
        this.chatRoomFragment = chatRoomFragment;
    }

    /**
     * Runs on RoomSaveThread. For each room it writes the name into the temp-chat row and
     * registers a group chat listener. With isMerged true, existing group listeners are cleared
     * before the full list is registered. A throw from any room ends the loop, skips the refresh
     * broadcast and is discarded.
     */
    void persistRooms(List<ChatRoomItem> chatRoomItems, boolean isMerged) {
        try {
            if (isMerged)
                MessageProcessingCenter.clearGroupMessageListener();
            for (ChatRoomItem chatRoomItem : chatRoomItems) {
                //保存群聊信息
                String roomId = chatRoomItem.getRoomId();
                TemporaryChatDb.update(roomId, null,
                        "roomName", chatRoomItem.getNickName());
                MessageProcessingCenter.addGroupChatPacketListener(roomId,
                        chatRoomItem.getNickName());
            }
            ChatActivityEnterclose.sendRefreshTempChatBroadcast();
        } catch (Throwable e) {
        }
    }

    /**
     * Runs on the UI thread. A missing bigintTime parameter means a fresh load, so the list is
     * cleared before adding; with it set, rooms are appended. For example, 3 shown rooms and 2
     * received give 5 with bigintTime set, and 2 without it. When the adapter already has a list,
     * that same list object is changed in place.
     */
    void handleRoomList(ChatRoomListResponse result, HashMap requestParamsMap) {
        // 保存群列表数据
        String time = (String) requestParamsMap.get("bigintTime");
        List<ChatRoomItem> oldData = null;
        if (chatRoomFragment.chatRoomAdapter.getRooms() == null) {
            oldData = new ArrayList<ChatRoomItem>();
        } else {
            oldData = chatRoomFragment.chatRoomAdapter.getRooms();
        }
        if (time == null)
            oldData.clear();
        List<ChatRoomItem> chatRoomItems = result.getMucRooms();
        if (chatRoomItems != null && chatRoomItems.size() != 0)
            oldData.addAll(chatRoomItems);

        // Cached responses are shown but not written back. RoomSaveThread gets both the new rooms
        // and the merged list.
        if (!chatRoomFragment.chatRoomHandler.isCacheData(requestParamsMap)) {
            new RoomSaveThread(this, chatRoomItems, oldData, requestParamsMap)
                    .start();
        }

        chatRoomFragment.chatRoomAdapter.setLimit(result.getMaxCountOfMucRoom(), oldData);
        chatRoomFragment.pullRefreshView.onRefreshComplete();
    }

    /**
     * A null result only ends the refresh. The tag must be the request parameter map, because it
     * is cast to HashMap.
     */
    public void handleResult(ChatRoomListResponse result, Object tag) {
        if (result == null) {
            chatRoomFragment.pullRefreshView.onRefreshComplete();
        } else {
            HashMap requestParamsMap = (HashMap) tag;
            if (!isCacheData(getMapRequstObj(tag))) {
                List<ChatRoomItem> oldData = null;
                oldData = new ArrayList<ChatRoomItem>();
                List<ChatRoomItem> userDates = chatRoomFragment.chatRoomAdapter
                        .getRooms();
                if (userDates != null
                        && userDates.size() != 0)
                    oldData.addAll(userDates);
                List<ChatRoomItem> chatRoomItems = result.getMucRooms();
                if (chatRoomItems != null && chatRoomItems.size() != 0)
                    oldData.addAll(chatRoomItems);
                // Member and avatar work runs off the UI thread only for fresh responses that
                // contain rooms. In that case handleRoomList runs later, posted by
                // RoomMemberLoader.
                if (chatRoomItems != null && chatRoomItems.size() != 0) {
                    new RoomMemberLoader(this, chatRoomItems, result,
                            requestParamsMap).start();
                } else {
                    handleRoomList(result, requestParamsMap);
                }
            } else {
                handleRoomList(result, requestParamsMap);
            }
        }
    }

    public void handleFailure(ChatRoomListResponse result, Object tag) {
        chatRoomFragment.pullRefreshView.onRefreshComplete();
    }

    @Override
    public void onFailure(ChatRoomListResponse result, Object tag) {
        handleFailure(result, tag);
    }

    @Override
    public void onSuccess(ChatRoomListResponse result, Object tag) {
        handleResult(result, tag);
    }

}
