/*
 * Pull-to-refresh listener that loads nothing. Both pull directions immediately end the refresh
 * animation, so the gesture is accepted but the list stays exactly as it is.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.widget.ListView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;
import com.example.refreshlistviewdemo.wRe.PullToRefreshBase.OnRefreshListener2;

class ChatHistoryRefreshCompleteListener implements OnRefreshListener2<ListView> {
	final FindChatHistoryActivity activity;

	ChatHistoryRefreshCompleteListener(FindChatHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.onRefreshComplete();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.onRefreshComplete();
	}
}
