/*
 * Runnable that re-requests the zone info. The friend-action handler posts it 500 ms after a
 * successful follow or blacklist change.
 */
package net.velrevo.yoyoapp.module.friend.activity;

class PersonalZoneCancelToastTask implements Runnable {

    final PersonalZoneFriendActionHandler handler;

    PersonalZoneCancelToastTask(PersonalZoneFriendActionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.requestZoneInfo();
    }
}
