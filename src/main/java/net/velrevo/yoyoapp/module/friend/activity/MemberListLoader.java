/*
 * Worker thread that reads the chat room for the activity's roomId from the database and posts a
 * ChatRoomUpdateTask to the UI thread; if anything throws, nothing is posted.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.common.db.ChatRoomDbUtils;
import net.velrevo.yoyoapp.module.friend.been.ChatRoomItem;

class MemberListLoader extends Thread {

    final GroupChatActivity activity;

    MemberListLoader(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            ChatRoomItem queryChatRoom = ChatRoomDbUtils.queryChatRoom(activity.roomId);
            activity.runOnUiThread(new ChatRoomUpdateTask(this, queryChatRoom));
        } catch (Exception e) {
        }
    }
}
