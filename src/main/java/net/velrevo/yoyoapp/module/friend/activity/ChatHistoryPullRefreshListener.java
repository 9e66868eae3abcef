/*
 * Pages the chat-history search from pull gestures. Pulling down restarts the search from its
 * first page, and pulling up continues from the current time cursor.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.widget.ListView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;
import com.example.refreshlistviewdemo.wRe.PullToRefreshBase.OnRefreshListener2;

class ChatHistoryPullRefreshListener implements OnRefreshListener2<ListView> {
	final FindChatHistoryActivity activity;

	ChatHistoryPullRefreshListener(FindChatHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A zero cursor makes the update step clear the shown results instead of appending to
		// them.
		activity.lastMessageTime = 0L;
		activity.searchHistory();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.searchHistory();
	}
}
