/*
 * Keeps the chat room list screen in step with app broadcasts, with onReceive choosing what to do
 * from the intent action. A new room reloads the whole list, and renames update the matching
 * item's nickname. A member change recounts members from the local table, and a kick-out removes
 * the room from the adapter's list. Items are found by comparing room ids within the adapter's
 * current list, so each change acts on the objects the adapter holds.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Iterator;
import java.util.List;

import net.velrevo.yoyoapp.common.db.ChatRoomDbUtils;
import net.velrevo.yoyoapp.module.friend.adapter.RoomAdapter;
import net.velrevo.yoyoapp.module.friend.been.ChatRoomItem;
import net.velrevo.yoyoapp.util.BroadcastActions;

class RoomListReceiver extends BroadcastReceiver {

    final ChatRoomListActivity activity;

    RoomListReceiver(final ChatRoomListActivity activity) {
        this.activity = activity;
    }

    /**
     * Does a linear search of the room adapter's list and returns null for a null id, a null list
     * or no match.
     */
    private ChatRoomItem findRoomItem(final String roomId) {
        ChatRoomItem item = null;
        List<ChatRoomItem> rooms = activity.roomAdapter.getRooms();
        if (roomId != null && rooms != null) {
            if (roomId != null && rooms != null) {
                Iterator<ChatRoomItem> iterator = rooms.iterator();
                while (iterator.hasNext()) {
                    item = iterator.next();
                    if (roomId.equals(item.getRoomId())) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Renames the first room with a matching id in the given adapter and refreshes that adapter. A
     * null intent, adapter, list, id or name leaves it unchanged. It is called once for the room
     * adapter and once for the search adapter.
     */
    private void updateRoomNickName(final Intent intent, final RoomAdapter adapter) {
        if (intent == null || adapter == null) {
            return;
        }

        List<ChatRoomItem> rooms = adapter.getRooms();
        if (rooms == null) {
            return;
        }
        String roomId = intent.getStringExtra(BroadcastActions.roomIdKey);
        String roomName = intent.getStringExtra(BroadcastActions.roomNameKey);
        if (roomId == null || roomName == null) {
            return;
        }
        Iterator<ChatRoomItem> iterator = rooms.iterator();
        ChatRoomItem item;
        while (iterator.hasNext()) {
            item = iterator.next();
            if (roomId.equals(item.getRoomId())) {
                item.setNickName(roomName);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BroadcastActions.getNotifyAddChatRoomAction().equals(action)) {
            activity.requestRoomList();
        } else if (BroadcastActions.modifyRoomNameAction.equals(action)) {
            updateRoomNickName(intent, activity.roomAdapter);
            updateRoomNickName(intent, activity.searchAdapter);
        } else if (BroadcastActions.chatRoomMemberChangeAction.equals(action)) {
            // The room id is read using the action string itself as the extra key. The adapter is
            // refreshed even when no room matches.
            ChatRoomItem item = findRoomItem(intent.getStringExtra(BroadcastActions.chatRoomMemberChangeAction));
            if (item != null) {
                item.setRoomMemberCount(ChatRoomDbUtils.getMemberCount(item.getRoomId()));
            }
            activity.roomAdapter.notifyDataSetChanged();
        } else if (BroadcastActions.memberModifyRoomNameAction.equals(action)) {
            // This rename carries its id and name under getRoomJidKey and getRoomNameKey, not the
            // keys the modifyRoomNameAction branch reads. It only updates the room adapter.
            String roomJId = intent.getStringExtra(BroadcastActions.getRoomJidKey());
            String updateName = intent.getStringExtra(BroadcastActions.getRoomNameKey());
            if (updateName != null) {
                ChatRoomItem item = findRoomItem(roomJId);
                if (item != null) {
                    item.setNickName(updateName);
                    activity.roomAdapter.notifyDataSetChanged();
                }
            }
        } else if (BroadcastActions.getKickOutChatRoomAction().equals(action)) {
            String roomId = intent.getStringExtra(BroadcastActions.roomIdKey);
            List<ChatRoomItem> list = activity.roomAdapter.getRooms();
            ChatRoomItem item = findRoomItem(roomId);
            if (item != null) {
                list.remove(item);
                activity.roomAdapter.notifyDataSetChanged();
            }
        }
    }
}
