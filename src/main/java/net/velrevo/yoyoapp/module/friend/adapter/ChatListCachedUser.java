/*
 * Holds the nickname, portrait URL and user id that ChatListAdapter caches for each user name when
 * drawing chat rows.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

public class ChatListCachedUser {

    public String userId;
    public String portraitUrl;
    public String nickname;

    final ChatListAdapter adapter;

    public ChatListCachedUser(ChatListAdapter chatListAdapter) {
        this.adapter = chatListAdapter;
    }
}
