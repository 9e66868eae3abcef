/*
 * Off the main thread, stores the zone's target user in the user database. If the avatar URL or
 * nickname changed, it also notifies chat screens of the new avatar and name. The old values are
 * captured by the info handler before the user object is replaced.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.common.db.UserDbUtils;
import net.velrevo.yoyoapp.module.friend.utils.ChatActivityEnterclose;

class PersonalZoneAvatarSyncTask extends Thread {

    final PersonalZoneInfoHandler handler;
    private final String oldPortraitUrl;
    private final String oldNickname;

    PersonalZoneAvatarSyncTask(PersonalZoneInfoHandler handler, String oldPortraitUrl, String oldNickname) {
        this.handler = handler;
        this.oldPortraitUrl = oldPortraitUrl;
        this.oldNickname = oldNickname;
    }

    @Override
    public void run() {
        // The user is written to the database on every run, changed or not.
        UserDbUtils.insert(handler.activity.targetUser);
        // A null old value counts as a change. So the first load, with no previous user, always
        // sends the notification.
        if (oldPortraitUrl == null || !oldPortraitUrl.equals(handler.activity.targetUser.getPortraitUrl()) || oldNickname == null || !oldNickname.equals(handler.activity.targetUser.getNickname())) {
            ChatActivityEnterclose.notifyRefreshPersonalAvatar(handler.activity.userName, handler.activity.targetUser.getPortraitUrl(), handler.activity.targetUser.getNickname());
        }
    }
}
