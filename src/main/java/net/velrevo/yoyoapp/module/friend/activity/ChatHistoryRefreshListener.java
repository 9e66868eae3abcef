/*
 * Runs when chat history loading finishes. It records the adapter's item count, posts a scroll
 * through the title bar 50 ms later, then notifies the adapter so the list redraws.
 * ChatHistoryScrollRunnable reads the count back from this listener.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import java.util.List;

import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.utils.GetChatHistory.OnResponseListener;

class ChatHistoryRefreshListener implements OnResponseListener {

	final FindChatHistoryActivity activity;

	ChatHistoryRefreshListener(FindChatHistoryActivity activity) {
		this.activity = activity;
		lastCount = 0;
	}

	/**
	 * Message adapter count recorded at the latest completion, starting at 0; it is the scroll
	 * target used by ChatHistoryScrollRunnable.
	 */
	int	lastCount;

	@Override
	public void onRefreshComplete(List<ChatMessage> messages, boolean isEmpty,
			boolean isAll, boolean hasMore) {
		if (activity.messageAdapter.getCount() - lastCount < 0) {

		}
		lastCount = activity.messageAdapter.getCount();
		activity.titlebar.postDelayed(new ChatHistoryScrollRunnable(this), 50);
		activity.messageAdapter.notifyDataSetChanged();
	}
}
