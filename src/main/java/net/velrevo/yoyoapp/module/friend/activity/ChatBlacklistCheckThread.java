/*
 * Runs the BlackListDb and FriendDb lookups for currentUser's name off the UI thread, then posts
 * ChatStatusRunnable to apply the outcome. saveDisabled is written straight onto the activity,
 * while blacklisted and banned stay on this thread object for the runnable to read.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.common.db.BlackListDb;
import net.velrevo.yoyoapp.common.db.ChatMessageDbHelper;
import net.velrevo.yoyoapp.common.db.FriendDb;
import net.velrevo.yoyoapp.common.db.TemporaryChatDb;

class ChatBlacklistCheckThread extends Thread {
    final SingleChatActivity activity;
    boolean blacklisted;
    boolean banned;

    ChatBlacklistCheckThread(SingleChatActivity singleChatActivity) {
        activity = singleChatActivity;
    }

    public void run() {
        // saveDisabled is set first because ChatStatusRunnable checks it before the other flags.
        // When it is true, the stored single-chat history and the temp message for userName are
        // deleted.
        activity.saveDisabled = BlackListDb
                .isMeIsHisBlackList(activity.currentUser.getUserName());
        try {
            if (activity.saveDisabled) {
                ChatMessageDbHelper.clearSingleChatHistory(activity.userName);
                TemporaryChatDb.delOneTempMsg(null, activity.userName);
            }
        } catch (Exception exception) {

        }
        // These lookups only run when saveDisabled is false; otherwise both flags keep their
        // default of false.
        if (!activity.saveDisabled) {
            blacklisted = BlackListDb.isBlackList(activity.currentUser
                    .getUserName());
            banned = FriendDb.isBan(activity.currentUser.getUserName());
        }
        ChatStatusRunnable chatStatusRunnable = new ChatStatusRunnable(this);
        activity.runOnUiThread(chatStatusRunnable);
    }
}
