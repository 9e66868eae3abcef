/*
 * Reloads stranger messages off the UI thread. Holding a lock on the activity's list, it empties
 * the list, fills it from TemporaryChatDb and sends message 0 to the activity handler so the UI
 * can refresh.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import java.util.ArrayList;

import net.velrevo.yoyoapp.common.db.TemporaryChatDb;

class LoadStrangerMessagesThread extends Thread {
    final StrangerActivity activity;

    LoadStrangerMessagesThread(StrangerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        synchronized (this.activity.strangerMessages) {
            if (this.activity.strangerMessages == null) {
                this.activity.strangerMessages = new ArrayList();
            }

            this.activity.strangerMessages.clear();
            TemporaryChatDb.queryStrangerTempMessage(this.activity.strangerMessages);
            this.activity.handler.sendEmptyMessage(0);
        }

    }
}
