/*
 * Runnable that clears the share-list cursor and requests the share list again. Posted one second
 * after a user is removed from the blacklist.
 */
package net.velrevo.yoyoapp.module.friend.activity;

class PersonalZoneResetTask implements Runnable {

    final PersonalZoneFriendActionHandler handler;

    PersonalZoneResetTask(PersonalZoneFriendActionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.bigintTime = null;
        handler.activity.requestShareList();
    }
}
