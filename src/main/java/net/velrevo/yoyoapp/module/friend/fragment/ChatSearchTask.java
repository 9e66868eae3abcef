/*
 * Refreshes cached nicknames and portrait URLs for the chat adapter from the user table on a
 * background thread. It then redraws the list on the UI thread only if something changed. Given a
 * user name, it updates just that cache entry; given null, it walks every entry in userCache.
 */
package net.velrevo.yoyoapp.module.friend.fragment;

import android.os.AsyncTask;

import java.util.Iterator;
import java.util.Map;

import net.velrevo.yoyoapp.common.db.UserDbUtils;
import net.velrevo.yoyoapp.module.friend.adapter.ChatListCachedUser;
import net.velrevo.yoyoapp.module.friend.been.UserItem;

class ChatSearchTask extends AsyncTask {

    ChatSearchTask(TempChatListFragment tempChatListFragment, String username) {
        this.fragment = tempChatListFragment;
        this.username = username;
    }

    final TempChatListFragment fragment;
    private final String username;

    /**
     * Returns true only when the cache entry exists and the user table has a row for userId; in
     * that case it overwrites the entry's portraitUrl and nickname.
     */
    private boolean queryUserInfo(String userId, ChatListCachedUser cachedUser) {
        boolean found = false;
        if (cachedUser != null) {
            UserItem user = UserDbUtils.queryUser(userId);
            if (user != null) {
                found = true;
                cachedUser.portraitUrl = user.getPortraitUrl();
                cachedUser.nickname = user.getNickname();
            }
        }
        return found;
    }

    /**
     * Its params are ignored. The result is true if any entry was updated: three cached users, one
     * of them in the table, gives true.
     */
    protected Boolean loadUserInfos(Integer... params) {
        boolean updated;
        if (username != null) {
            ChatListCachedUser cachedUser = fragment.chatAdapter.userCache.get(username);
            updated = queryUserInfo(username, cachedUser);
        } else {
            updated = false;
            Iterator<Map.Entry<String, ChatListCachedUser>> iterator = fragment.chatAdapter.userCache.entrySet().iterator();
            // Loops until the iterator runs out, looking up each entry by its own userId.
            do {
                if (!iterator.hasNext())
                    break;
                Map.Entry<String, ChatListCachedUser> entry = iterator.next();
                ChatListCachedUser cachedUser = entry.getValue();
                if (queryUserInfo(cachedUser.userId, cachedUser))
                    updated = true;
            } while (true);
        }
        return updated;
    }

    protected void handleLoadResult(Boolean updated) {
        super.onPostExecute(updated);
        if (updated)
            fragment.chatAdapter.notifyDataSetChanged();
    }

    @Override
    protected Object doInBackground(Object aobj[]) {
        return loadUserInfos();
    }

    @Override
    protected void onPostExecute(Object obj) {
        handleLoadResult((Boolean) obj);
    }
}
