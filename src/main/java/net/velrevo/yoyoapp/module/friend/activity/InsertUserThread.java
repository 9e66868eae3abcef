/*
 * Stores a loaded user's record through UserDbUtils.insert on its own thread, so the database
 * write stays off the caller's thread.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.common.db.UserDbUtils;
import net.velrevo.yoyoapp.module.friend.been.UserItem;

class InsertUserThread extends Thread {

    final PersonalInfoCallback handler;

    private final UserItem user;

    InsertUserThread(final PersonalInfoCallback handler, final UserItem user) {
        this.handler = handler;
        this.user = user;
    }

    @Override
    public void run() {
        UserDbUtils.insert(user);
    }
}
