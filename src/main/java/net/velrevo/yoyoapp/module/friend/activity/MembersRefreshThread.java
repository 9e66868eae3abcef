/*
 * Checks on a background thread whether the current user is on the chat partner's blacklist. If
 * so, it deletes that chat's stored history and its temporary chat entry, ignoring errors. It then
 * closes the members screen by posting a FinishActivityRunnable to the UI thread.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.common.db.BlackListDb;
import net.velrevo.yoyoapp.common.db.ChatMessageDbHelper;
import net.velrevo.yoyoapp.common.db.TemporaryChatDb;

class MembersRefreshThread extends Thread {

    final ChatMembersActivity activity;

    private boolean blacklisted;

    MembersRefreshThread(final ChatMembersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        blacklisted = BlackListDb.isMeIsHisBlackList(activity.chatId);
        if(blacklisted) {
            try {
                ChatMessageDbHelper.clearSingleChatHistory(activity.chatId);
                TemporaryChatDb.delOneTempMsg(null, activity.chatId);
            } catch (Exception e) {
                // NOP
            }
            FinishActivityRunnable finishRunnable = new FinishActivityRunnable(this);
            activity.runOnUiThread(finishRunnable);
        }
    }
}
