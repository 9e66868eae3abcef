/*
 * Marks every temporary chat as read on a background thread. It stores the current time as the
 * stranger read time and zeroes newMsgCount in all rows.
 */
package net.velrevo.yoyoapp.module.friend.fragment;

import net.velrevo.yoyoapp.common.db.TemporaryChatDb;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.util.AppPrefs;

/**
 * 文件说明: 将全部临时聊天消息标为已读
 */
class ChatReadTask extends Thread {

    ChatReadTask(TempChatListFragment tempChatListFragment) {
        this.fragment = tempChatListFragment;
    }

    final TempChatListFragment fragment;

    public void run() {
        // Any exception is swallowed, so a failed write goes unreported.
        try {
            AppPrefs.setReadStrangerTime(XmppUtils.getCurrentTime());
            TemporaryChatDb.updateAllMessages("newMsgCount", 0);

        } catch (Exception exception) {
        }
    }
}
