/*
 * Confirms clearing of stranger chats: closes the dialog, deletes the stored stranger messages,
 * empties the in-memory list, redraws the adapter and broadcasts so temporary-chat views reload.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;

import net.velrevo.yoyoapp.common.db.TemporaryChatDb;
import net.velrevo.yoyoapp.module.friend.utils.ChatActivityEnterclose;

class ClearStrangerMessagesListener implements View.OnClickListener {
    final StrangerActivity activity;

    ClearStrangerMessagesListener(StrangerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.clearDialog.dismiss();
        TemporaryChatDb.clearStragerMesssage();
        this.activity.strangerMessages.clear();
        this.activity.adapter.refreshMessages();
        ChatActivityEnterclose.sendRefreshTempChatBroadcast();
    }
}
