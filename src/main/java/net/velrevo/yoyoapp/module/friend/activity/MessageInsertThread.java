/*
 * Writes an outgoing ChatMessage to the local database on a worker thread, then posts
 * SendResultRunnable to the UI thread. That runnable either starts sending or shows a failure
 * toast.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.utils.ChatActivityEnterclose;
import net.velrevo.yoyoapp.module.friend.utils.ChatMessageUtil;
import net.velrevo.yoyoapp.module.friend.utils.ChatUtils;

class MessageInsertThread extends Thread {
    final SeeConnectionsResultActivity activity;
    private final ChatMessage message;
    private final String friendName;

    MessageInsertThread(
            SeeConnectionsResultActivity seeConnectionsResultActivity, String friendName,
            ChatMessage chatMessage) {
        activity = seeConnectionsResultActivity;
        this.friendName = friendName;
        message = chatMessage;
    }

    public void run() {
        SendResultRunnable sendResultRunnable = new SendResultRunnable(
                activity);
        try {
            // isFriend is passed to the insert and also decides whether the temp-chat refresh
            // broadcast goes out; only friends trigger it.
            boolean isFriend = ChatUtils.isFriend(friendName);
            ChatMessageUtil.insertMySendingMessageToSql(message, isFriend);
            if (isFriend)
                ChatActivityEnterclose.sendRefreshTempChatBroadcast();
        } catch (Exception exception) {
            // Any exception marks the runnable as failed. It is still posted below, so the loading
            // hint is hidden in that case too.
            sendResultRunnable.failed = true;
        }
        activity.runOnUiThread(sendResultRunnable);
    }
}
