/*
 * Thread that inserts one user record through UserDbUtils, keeping the database write off the
 * calling thread. Any exception is caught and printed, so a failed insert is only logged.
 */
package net.velrevo.yoyoapp.module.me;

import net.velrevo.yoyoapp.common.db.UserDbUtils;
import net.velrevo.yoyoapp.module.friend.been.UserItem;

class UserInsertThread extends Thread {
    final PersonalInfoHandler parent;
    private final UserItem user;

    UserInsertThread(PersonalInfoHandler parent, UserItem user) {
        this.parent = parent;
        this.user = user;
    }

    @Override
    public void run() {
        try {
            UserDbUtils.insert(this.user);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
