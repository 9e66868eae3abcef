/*
 * Runs on the UI thread after MemberListLoader has read the room from the database. It copies the
 * room's member count and name into the group chat activity and shows the name as the title bar
 * text, and a null room leaves the activity untouched.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.module.friend.been.ChatRoomItem;

class ChatRoomUpdateTask implements Runnable {

    private final ChatRoomItem roomItem;

    final MemberListLoader loader;

    ChatRoomUpdateTask(MemberListLoader loader, ChatRoomItem roomItem) {
        this.loader = loader;
        this.roomItem = roomItem;
    }

    @Override
    public void run() {
        if (roomItem != null) {
            loader.activity.roomMemberCount = roomItem.getRoomMemberCount();
            loader.activity.roomName = roomItem.getNickName();

            if (loader.activity.titlebar != null) {
                loader.activity.titlebar.setTitle(loader.activity.roomName);
            }
        }
    }
}
