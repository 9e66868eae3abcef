/*
 * Merges one page of chat-search results into the activity's list on the UI thread and advances
 * the paging cursor lastTime.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import java.util.List;

import net.velrevo.yoyoapp.module.friend.been.ChatMessage;

class MessageListRefresher implements Runnable {
    final SearchChatHistoryTask outer;
    private final List messages;
    
    MessageListRefresher(SearchChatHistoryTask searchChatHistoryTask, List list) {
        outer = searchChatHistoryTask;
        messages = list;
    }

    public void run() {
        // A lastTime of 0 marks the first page, so old results are cleared before new ones are
        // added.
        if (outer.activity.lastTime == 0L)
            outer.activity.messageList.clear();
        if (messages != null && messages.size() != 0) {
            outer.activity.messageList.addAll(messages);
            outer.activity.adapter.setKeywords(outer.activity.keyword.split(" "));
            outer.activity.adapter.setMessages(outer.activity.messageList);
            // The last message's time becomes the cursor for the next page; an empty page leaves
            // lastTime unchanged.
            ChatMessage lastMessage = (ChatMessage)outer.activity.messageList.get(-1 + outer.activity.messageList.size());
            outer.activity.lastTime = lastMessage.getTime();
        }
        // Runs on every path so the pull indicator stops even when the page is empty.
        outer.activity.refreshView.onRefreshComplete();
    }
}
