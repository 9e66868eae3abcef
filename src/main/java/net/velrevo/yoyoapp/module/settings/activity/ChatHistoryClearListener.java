/*
 * Clears all group and one-to-one chat history and every temporary conversation, then broadcasts a
 * temporary chat refresh. It reports the outcome in a toast and closes the activity's confirmation
 * dialog.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.db.ChatMessageDbHelper;
import net.velrevo.yoyoapp.common.db.TemporaryChatDb;
import net.velrevo.yoyoapp.module.friend.utils.ChatActivityEnterclose;
import net.velrevo.yoyoapp.util.ToastUtil;

class ChatHistoryClearListener implements View.OnClickListener {
    final DisplaySettingActivity activity;

    ChatHistoryClearListener(DisplaySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 清空群聊天、单聊记录 和 临时会话
        ChatMessageDbHelper messageDb = new ChatMessageDbHelper();
        boolean isClearGroup = messageDb.clearAllGroupChatHistory();
        boolean isClearSingle = messageDb.clearAllSingleChatHistory();
        boolean isDeleteTempChat = TemporaryChatDb.deleteAll();
        ChatActivityEnterclose.sendRefreshTempChatBroadcast();

        // All three deletions run even when an earlier one fails; the success toast shows only
        // when all three returned true, and any false gives the failure toast.
        if (isClearGroup && isClearSingle && isDeleteTempChat)
            ToastUtil.showToast(activity.getString(R.string.purge_ok));
        else ToastUtil.showToast(activity.getString(R.string.purge_no));
        activity.emptyDialog.dismiss();
    }
}
