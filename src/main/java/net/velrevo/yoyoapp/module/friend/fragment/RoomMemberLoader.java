/*
 * Does the background work between a fresh room-list response and its display. For each room in
 * the response, it updates stored member data, checks whether the room's portrait is still valid
 * and, if not, drops it from the adapter. It then posts RoomListUpdater so handleRoomList runs on
 * the UI thread.
 */
package net.velrevo.yoyoapp.module.friend.fragment;

import android.app.Activity;

import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.common.db.ChatRoomDbUtils;
import net.velrevo.yoyoapp.module.friend.been.ChatRoomItem;
import net.velrevo.yoyoapp.module.friend.been.ChatRoomListResponse;
import net.velrevo.yoyoapp.module.friend.been.RoomMemberPortraitUrl;
import net.velrevo.yoyoapp.module.friend.utils.ChatRoomUtil;
import net.velrevo.yoyoapp.module.friend.utils.roomImage.LoadingRoomPortrait;

class RoomMemberLoader extends Thread {
    final ChatRoomResponseHandler handler;
    private final List mucRooms;
    private final ChatRoomListResponse response;
    private final HashMap requestMap;

    RoomMemberLoader(ChatRoomResponseHandler handler, List mucRooms, ChatRoomListResponse response, HashMap requestMap) {
        this.handler = handler;
        this.mucRooms = mucRooms;
        this.response = response;
        this.requestMap = requestMap;
    }

    @Override
    public void run() {
        // 展示群成员头像
        try {
            // The unchecked cast requires every element to be a ChatRoomItem. Any throw in the
            // loop is caught below and ends the loop early.
            for (ChatRoomItem chatRoomItem : (List<ChatRoomItem>) mucRooms) {
                List<RoomMemberPortraitUrl> lastTimeMemeber = null;// 上次成员
                // These are the members from this response, and they may be null; the avatar check
                // below receives the same list.
                lastTimeMemeber = chatRoomItem.getMembers();
                String roomId = chatRoomItem.getRoomId();
                // With no members in the response, only the member count goes to ChatRoomUtil.
                // Otherwise the member list is written to the room's stored record.
                if (chatRoomItem.getMembers() == null) {
                    // 为第一次取成员，结合之前的群成员数量进行判断
                    ChatRoomUtil
                            .checkMemeberCountAndUpdate(roomId,
                                    chatRoomItem.getRoomMemberCount());
                } else {
                    // 保存成员最新数据
                    ChatRoomDbUtils.updateRoomMembers(roomId,
                            lastTimeMemeber);
                }

                // 检测是否更新头像
                boolean update = LoadingRoomPortrait
                        .checkRoomAvatarEffective(roomId,
                                lastTimeMemeber);

                // Only rooms that fail the avatar check lose their portrait in the adapter; the
                // others keep theirs.
                if (update) {// 需要更新头像
                    handler.chatRoomFragment.chatRoomAdapter.removeRoomPortrait(roomId);
                }
            }
        } catch (Throwable err) {
        }
        {
            // Runs even if the loop above threw, so the list is still updated and the refresh
            // ends, as long as the fragment still has an activity.
            Activity activity = handler.chatRoomFragment.getActivity();
            if (activity != null) {
                activity.runOnUiThread(
                        new RoomListUpdater(this, response, requestMap));
            }
        }
    }
}
