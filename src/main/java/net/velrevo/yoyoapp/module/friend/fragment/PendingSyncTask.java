/*
 * Searches stored chat messages for the fragment's pendingRoomIds on a background thread, sorts
 * the hits and hands them to UpdateAdapterRunnable on the UI thread.
 */
package net.velrevo.yoyoapp.module.friend.fragment;

import java.util.List;

import android.app.Activity;

import net.velrevo.yoyoapp.common.db.ChatMessageDbHelper;
import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.utils.UpdateTempChatListUtil;

/**
 * 文件说明： 按关键字搜索聊天记录的线程
 */
class PendingSyncTask extends Thread {
    PendingSyncTask(TempChatListFragment tempChatListFragment) {
        this.fragment = tempChatListFragment;
    }

    final TempChatListFragment fragment;

    public void run() {
        List<ChatMessage> messages = ChatMessageDbHelper.searchMessage(fragment.pendingRoomIds);
        UpdateTempChatListUtil.sortMessage(messages);
        Activity activity = fragment.getActivity();
        // If the fragment is no longer attached, getActivity returns null and the results are
        // dropped.
        if (activity != null)
            activity.runOnUiThread(new UpdateAdapterRunnable(this, messages));
    }
}
