/*
 * Response handler for ChatItemAdapter's user info requests. On success it fills or creates the
 * cache entry for the user and redraws the list, so rows waiting on that user show the loaded
 * nickname and portrait. On failure it removes the placeholder, so a later getView can request the
 * user again. The user id comes from the request object when there is one, otherwise from the
 * response.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import java.util.HashMap;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.friend.been.UserItem;

class UserInfoHandler extends ResponeHandler<UserItem> {
    final ChatItemAdapter adapter;

    UserInfoHandler(ChatItemAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * A null response leaves the placeholder as it is.
     */
    public void onUserLoaded(UserItem om, Object requestObj) {
        if(om != null) {
            String userId = this.resolveUserId(om, requestObj);
            CachedUser user;
            if(this.adapter.userCache.containsKey(userId)) {
                user = this.adapter.userCache.get(userId);
            } else {
                user = new CachedUser(this.adapter);
                this.adapter.userCache.put(userId, user);
            }

            user.portraitUrl = om.getPortraitUrl();
            user.userName = om.getUsername();
            user.nickName = om.getNickname();
            this.adapter.notifyDataSetChanged();
        }

    }

    /**
     * When no id can be resolved, nothing is removed.
     */
    public void onUserFailed(UserItem om, Object requestObj) {
        String userId = this.resolveUserId(om, requestObj);
        if(userId != null && this.adapter.userCache.containsKey(userId)) {
            this.adapter.userCache.remove(userId);
        }

    }

    /**
     * A String request is the id itself. Any other non-null request is read through
     * getMapRequstObj under the key userId. Only a null request falls back to the response's user
     * name.
     */
    private String resolveUserId(UserItem om, Object requestObj) {
        String userId = null;
        if(requestObj == null) {
            if(om != null) {
                userId = om.getUsername();
            }
        } else if(requestObj instanceof String) {
            userId = (String)requestObj;
        } else {
            HashMap requestMap = this.getMapRequstObj(requestObj);
            userId = (String)requestMap.get("userId");
        }

        return userId;
    }

    public void onFailure(UserItem response, Object object) {
        this.onUserFailed(response, object);
    }

    public void onSuccess(UserItem respone, Object object) {
        this.onUserLoaded(respone, object);
    }
}
