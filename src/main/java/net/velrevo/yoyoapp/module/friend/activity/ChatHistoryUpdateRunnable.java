/*
 * Applies one page of chat-history results on the UI thread. It creates the adapter and backing
 * list on first use, replaces or appends the page, advances the time cursor, and updates the
 * refresh footer and empty view.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.module.friend.adapter.ChatItemAdapter;
import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.util.DisplayUtils;

class ChatHistoryUpdateRunnable implements Runnable {
	final ChatHistorySearchThread searchThread;
	private final List messages;

	ChatHistoryUpdateRunnable(ChatHistorySearchThread thread, List list) {
		searchThread = thread;
		messages = list;
	}

	@Override
	public void run() {
		searchThread.activity.dismissLoading();
		// The adapter and list are created together, so an existing adapter means the list is
		// there for addAll below.
		if (searchThread.activity.historyAdapter == null) {
			searchThread.activity.messages = new ArrayList<ChatMessage>();
			searchThread.activity.historyAdapter = new ChatItemAdapter(
					searchThread.activity, false);
			searchThread.activity.listView
					.setAdapter(searchThread.activity.historyAdapter);
		}

		// A zero cursor marks a fresh search, so earlier results are dropped; otherwise this page
		// is appended.
		if (searchThread.activity.lastMessageTime == 0
				&& searchThread.activity.messages != null) {
			searchThread.activity.messages.clear();
		}
		searchThread.activity.messages.addAll(messages);
		searchThread.activity.historyAdapter
				.setKeywords(searchThread.activity.filterKeys);

		// The cursor becomes the time of the last listed message, which the next search continues
		// from. An empty list leaves the cursor unchanged, for example still 0.
		if (searchThread.activity.messages.size() > 0) {
			searchThread.activity.lastMessageTime = searchThread.activity.messages
					.get(searchThread.activity.messages.size() - 1).getTime();
		}

		searchThread.activity.historyAdapter
				.setMessages(searchThread.activity.messages);
		searchThread.activity.searchBar.refreshListView.onRefreshComplete();
		searchThread.activity.searchBar
				.updateFooterView(DisplayUtils.dpToPx(20.0F));
		if (searchThread.activity.messages.size() == 0) {
			searchThread.activity.searchBar.handleEmptyView();
		}
	}
}
