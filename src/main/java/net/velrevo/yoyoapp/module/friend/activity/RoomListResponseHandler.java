/*
 * Processes pages of the joined chat room list. A fresh network result with rooms goes first to a
 * RoomMembersSyncThread, which syncs member data in the background and then calls handleRoomList
 * on the UI thread. Cached or empty results call handleRoomList directly. handleRoomList merges
 * the page into the adapter's list, tracks the paging offset, saves non-cached data on a
 * SaveChatRoomsThread, applies the room limit and ends the pull-to-refresh.
 */
package net.velrevo.yoyoapp.module.friend.activity;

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

class RoomListResponseHandler extends ResponeHandler<ChatRoomListResponse> {

    final ChatRoomListActivity activity;

    RoomListResponseHandler(final ChatRoomListActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs on the save thread. For each room it writes the room name into the temporary chat table
     * and registers a group message listener, then broadcasts a temporary chat refresh. When
     * isCache is true, existing group listeners are cleared first, so listeners are rebuilt from
     * the list passed in. Any error stops the loop silently.
     */
    void updateTempChatRooms(final List<ChatRoomItem> chatRooms, final boolean isCache) {
        try {
            if (isCache) {
                MessageProcessingCenter.clearGroupMessageListener();
            }
            for (ChatRoomItem item : chatRooms) {
                String roomJid = item.getRoomId();
                TemporaryChatDb.update(roomJid, null, "roomName", item.getNickName());
                MessageProcessingCenter.addGroupChatPacketListener(roomJid, item.getNickName());
            }
            ChatActivityEnterclose.sendRefreshTempChatBroadcast();
        } catch (Throwable e) {
            // NOP
        }
    }

    void handleRoomList(final ChatRoomListResponse result, final HashMap<String, String> map) {
        String bigintTime = map.get("bigintTime");
        List<ChatRoomItem> items;
        if (activity.roomAdapter.getRooms() == null) {
            items = new ArrayList<ChatRoomItem>();
        } else {
            items = activity.roomAdapter.getRooms();
        }
        // A request without bigintTime is a first page, so the existing rows are dropped; with
        // bigintTime the page is appended. Example: the adapter shows rooms A and B and a request
        // with bigintTime returns C, so items becomes A, B, C.
        if (bigintTime == null) {
            items.clear();
        }
        List<ChatRoomItem> list = result.getMucRooms();
        if (list != null && list.size() != 0) {
            // The offset only moves when the page has rooms, so an empty page leaves it at its
            // previous value.
            activity.offset = list.get(list.size() - 1).getBigintTime();
            items.addAll(list);
        }
        if (!activity.roomListHandler.isCacheData(map)) {
            new SaveChatRoomsThread(this, list, items, map).start();
        }
        activity.roomAdapter.setLimit(result.getMaxCountOfMucRoom(), items);
        activity.updateEmptyView(activity.roomAdapter);
        activity.refreshListView.onRefreshComplete();
    }

    public void onRoomListLoaded(ChatRoomListResponse result, Object requestObj) {
        if (result == null) {
            activity.refreshListView.onRefreshComplete();
            return;
        }
        HashMap<String, String> map = (HashMap<String, String>) requestObj;
        if (!isCacheData(getMapRequstObj(requestObj))) {
            List<ChatRoomItem> mlist = new ArrayList<ChatRoomItem>();
            List<ChatRoomItem> roomList = activity.roomAdapter.getRooms();
            if (roomList != null && roomList.size() != 0) {
                mlist.addAll(roomList);
            }
            List<ChatRoomItem> rooms = result.getMucRooms();
            if (rooms != null && rooms.size() != 0) {
                mlist.addAll(rooms);
            }
            // Member sync only runs for a non-empty page. Its thread hands back to handleRoomList
            // through runOnUiThread, so the adapter is still changed on the UI thread.
            if(rooms != null && rooms.size() != 0) {
                new RoomMembersSyncThread(this, rooms, result, map).start();
            } else {
                handleRoomList(result, map);
            }
        } else {
            handleRoomList(result, map);
        }
    }

    public void onRoomListFailed(ChatRoomListResponse result, Object requestObj) {
        activity.refreshListView.onRefreshComplete();
        activity.updateEmptyView(activity.roomAdapter);
    }

    @Override
    public void onFailure(ChatRoomListResponse response, Object requestObj) {
        onRoomListFailed(response, requestObj);
    }

    @Override
    public void onSuccess(ChatRoomListResponse response, Object requestObj) {
        onRoomListLoaded(response, requestObj);
    }
}
