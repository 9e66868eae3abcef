/*
 * Handles responses to personal info requests sent by ChatListAdapter and writes the results into
 * the adapter's userCache. On success it creates or fills the entry under the resolved key and
 * redraws the list. On failure it removes the entry, so a later getView requests that user again.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.friend.been.UserItem;

class PersonalInfoHandler extends ResponeHandler<UserItem> {

    final ChatListAdapter owner;

    PersonalInfoHandler(ChatListAdapter chatListAdapter) {
        this.owner = chatListAdapter;
    }

    public void onUserInfoLoaded(UserItem user, Object reqObj) {
        if (user != null) {
            String key = resolveUserId(user, reqObj);
            ChatListCachedUser cachedUser = null;
            if (owner.userCache.containsKey(key)) {
                cachedUser = owner.userCache.get(key);
            } else {
                cachedUser = new ChatListCachedUser(owner);
                owner.userCache.put(key, cachedUser);
            }
            cachedUser.portraitUrl = user.getPortraitUrl();
            // getView waits for this userId to be set before it loads the portrait.
            cachedUser.userId = user.getUsername();
            cachedUser.nickname = user.getNickname();

            owner.notifyDataSetChanged();
        }
    }

    /**
     * A String request object is the key itself. A null request object falls back to the
     * response's username, and any other request object is read as a map by its userId entry.
     */
    private String resolveUserId(UserItem user, Object reqObj) {
        if (reqObj == null) {
            return user != null ? user.getUsername() : null;
        } else if (reqObj instanceof String) {
            return (String) reqObj;
        } else {
            return getMapRequstObj(reqObj).get("userId");
        }
    }

    public void onUserInfoFailed(UserItem user, Object reqObj) {
        String key = resolveUserId(user, reqObj);
        if (key != null && owner.userCache.containsKey(key)) {
            owner.userCache.remove(key);
        }
    }

    @Override
    public void onFailure(UserItem ret, Object reqObj) {
        onUserInfoFailed(ret, reqObj);
    }

    @Override
    public void onSuccess(UserItem ret, Object reqObj) {
        onUserInfoLoaded(ret, reqObj);
    }
}
