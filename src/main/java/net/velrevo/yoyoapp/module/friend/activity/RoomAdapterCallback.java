/*
 * Routes room list row actions to the chat room list screen. An over-limit tap opens
 * ChatRoomLimitedHintActivity with the room item, expecting a result under limitedHintRequestCode.
 * Exit goes to leaveOrManageRoom, and lifting a limit calls unlimitRoom with the room id.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.Intent;

import net.velrevo.yoyoapp.module.friend.adapter.ChatRoomActionListener;
import net.velrevo.yoyoapp.module.friend.been.ChatRoomItem;

class RoomAdapterCallback implements ChatRoomActionListener {

    final ChatRoomListActivity activity;

    RoomAdapterCallback(final ChatRoomListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOverLimitClick(ChatRoomItem item) {
        Intent intent = new Intent(activity.getContext(), ChatRoomLimitedHintActivity.class);
        intent.putExtra("chatRoomItem", item);
        activity.startActivityForResult(intent, ChatRoomListActivity.limitedHintRequestCode);
    }

    @Override
    public void onExit(ChatRoomItem item) {
        activity.leaveOrManageRoom(item);
    }

    @Override
    public void onLiftLimit(ChatRoomItem item) {
        activity.unlimitRoom(item.getRoomId());
    }

}
