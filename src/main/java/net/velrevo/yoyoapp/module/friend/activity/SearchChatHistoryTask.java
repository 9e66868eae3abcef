/*
 * Background thread that searches one room's chat history for the activity's key and posts the
 * matches to the UI thread. It reads one page, set by startIndex and pageSize.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import java.util.List;

import net.velrevo.yoyoapp.common.db.ChatMessageDbHelper;
import net.velrevo.yoyoapp.module.friend.been.ChatMessage;

class SearchChatHistoryTask extends Thread {

    final SearchChatHistoryGroupActivity activity;

    SearchChatHistoryTask(SearchChatHistoryGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The query runs off the UI thread and reads the activity's fields at run time, so they
        // must be set before start.
        List<ChatMessage> chatMessages = ChatMessageDbHelper.searchMessageByUserAndKey(
                activity.roomInfo.getRoomId(),
                activity.roomInfo.getUserName(), activity.searchKey, activity.startIndex, activity.pageSize);
        // Results go back through a runnable, since list views may only be changed on the UI
        // thread.
        activity.runOnUiThread(new MessageListRefresher(this, chatMessages));
    }
}
