/*
 * Picks a display name for a UserItem: the nickname when it is non-empty, otherwise the username,
 * and null for a null item.
 */
package net.velrevo.yoyoapp.module.friend.utils;

import android.text.TextUtils;

import net.velrevo.yoyoapp.module.friend.been.UserItem;

public class UserUtils {

    public static String getName(UserItem item) {
        String name = null;
        if (item == null) return name;

        name = item.getUsername();
        String nickname = item.getNickname();
        if (!TextUtils.isEmpty(nickname)) {
            name = nickname;
        }
        return name;
    }
}
