/*
 * After an invite succeeds, saves the members adapter's full current user list as the room's
 * members on a background thread. It then calls removeBitmapById for the room id. An exception in
 * either step is printed, and if the insert throws, the bitmap removal is skipped.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import java.util.ArrayList;

import net.velrevo.yoyoapp.common.db.ChatRoomDbUtils;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.friend.utils.roomImage.LoadingRoomPortrait;

class InsertRoomMembersThread extends Thread {

    final InviteRoomUtil handler;

    InsertRoomMembersThread(final InviteRoomUtil handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            ArrayList<UserItem> list = handler.activity.membersAdapter.getUsers();
            ChatRoomDbUtils.insertRoomMembers(handler.activity.roomId, list);
            LoadingRoomPortrait.removeBitmapById(handler.activity.roomId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
