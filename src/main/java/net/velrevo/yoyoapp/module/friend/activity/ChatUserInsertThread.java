/*
 * Saves a chat user to the local user database on its own thread. Once the insert has returned, it
 * announces an avatar refresh for that user's name.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.common.db.UserDbUtils;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.friend.utils.ChatActivityEnterclose;

class ChatUserInsertThread extends Thread {
    final ChatUserInfoHandler handler;
    private final UserItem user;

    ChatUserInsertThread(ChatUserInfoHandler chatUserInfoHandler, UserItem userItem) {
        handler = chatUserInfoHandler;
        user = userItem;
    }

    /**
     * Throwables are swallowed. If the insert throws, the avatar refresh is skipped.
     */
    public void run() {
        try {
            UserDbUtils.insert(user);
            // The refresh is sent with null for its other two arguments.
            ChatActivityEnterclose.notifyRefreshPersonalAvatar(user.getUsername(), null, null);
        } catch (Throwable throwable) {
        }
    }
}
