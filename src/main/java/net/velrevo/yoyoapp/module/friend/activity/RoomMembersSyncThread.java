/*
 * Brings stored member data up to date for each room of a fresh room list page, off the UI thread,
 * and then posts a RoomListUpdateRunnable so the page is shown. Rooms without member entries only
 * have their member count checked. Other rooms have their members written through
 * ChatRoomDbUtils.updateRoomMembers.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.common.db.ChatRoomDbUtils;
import net.velrevo.yoyoapp.module.friend.been.ChatRoomItem;
import net.velrevo.yoyoapp.module.friend.been.ChatRoomListResponse;
import net.velrevo.yoyoapp.module.friend.been.RoomMemberPortraitUrl;
import net.velrevo.yoyoapp.module.friend.utils.ChatRoomUtil;
import net.velrevo.yoyoapp.module.friend.utils.roomImage.LoadingRoomPortrait;

class RoomMembersSyncThread extends Thread {

    final RoomListResponseHandler handler;

    private final List rooms;
    private final ChatRoomListResponse response;
    private final HashMap map;

    RoomMembersSyncThread(final RoomListResponseHandler handler, final List rooms, final ChatRoomListResponse response,
            final HashMap map) {
        this.handler = handler;
        this.rooms = rooms;
        this.response = response;
        this.map = map;
    }

    @Override
    public void run() {
        try {
            for (ChatRoomItem item : (List<ChatRoomItem>) rooms) {
                List<RoomMemberPortraitUrl> mlist = item.getMembers();
                String roomId = item.getRoomId();
                if (item.getMembers() == null) {
                    ChatRoomUtil.checkMemeberCountAndUpdate(roomId, item.getRoomMemberCount());
                } else {
                    ChatRoomDbUtils.updateRoomMembers(roomId, mlist);
                }
                // When checkRoomAvatarEffective returns true, the room's portrait is removed from
                // the adapter. Any Throwable ends the loop early, but the post to the UI thread
                // below still happens, so the page is still handed to handleRoomList.
                boolean isNeedSync = LoadingRoomPortrait.checkRoomAvatarEffective(roomId, mlist);
                if (isNeedSync) {
                    handler.activity.roomAdapter.removeRoomPortrait(roomId);
                }
            }
        } catch (Throwable e) {
        }
        handler.activity.runOnUiThread(new RoomListUpdateRunnable(this, response, map));
    }
}
