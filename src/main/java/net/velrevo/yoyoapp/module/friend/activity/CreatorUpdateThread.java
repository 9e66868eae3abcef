/*
 * Writes the detected creator name into the creator field of the members screen's room record on a
 * background thread. Any exception from the database update is swallowed.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.common.db.ChatRoomDbUtils;

class CreatorUpdateThread extends Thread {

    private final String creatorName;

    final ChatRoomMemberCallback handler;

    CreatorUpdateThread(final ChatRoomMemberCallback handler, final String creatorName) {
        this.handler = handler;
        this.creatorName = creatorName;
    }

    @Override
    public void run() {
        try {
            ChatRoomDbUtils.update(handler.activity.roomId,
                    "creator", creatorName);
        } catch (Exception e) {
            // NOP
        }
    }
}
