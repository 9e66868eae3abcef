/*
 * Background thread that writes one friend's alias into the alias column of the friend database,
 * keyed by the friend user id, so the database write does not run on the thread that starts it.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.common.db.FriendDb;

class FriendAliasUpdateThread extends Thread {

    private final String friendUserId;
    private final String alias;
    final AliasResponseHandler handler;

    FriendAliasUpdateThread(AliasResponseHandler handler, String friendUserId, String alias) {
        this.handler = handler;
        this.friendUserId = friendUserId;
        this.alias = alias;
    }

    @Override
    public void run() {
        FriendDb.updateByKey(friendUserId, "alias", alias);
    }
}
