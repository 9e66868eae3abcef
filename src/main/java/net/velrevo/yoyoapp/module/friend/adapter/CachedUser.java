/*
 * Mutable holder for one user's name, nickname and portrait URL, kept in ChatItemAdapter's user
 * cache.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

public class CachedUser {
    final ChatItemAdapter owner;
    public String userName;
    public String nickName;
    public String portraitUrl;

    public CachedUser(ChatItemAdapter owner) {
        this.owner = owner;
    }
}
