/*
 * Fetches more chat history when the user's scroll comes to rest at either end of the list.
 * Reaching the top asks for older messages; reaching the bottom asks for newer ones.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.widget.AbsListView;

class ChatScrollListener implements AbsListView.OnScrollListener {
	final ChatBaseActivity activity;

	ChatScrollListener(ChatBaseActivity activity) {
		this.activity = activity;
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Runs only after a real touch, once scrolling stops, and when no fetch is already
		// running, so repeated idle events do not stack requests.
		if (this.activity.touched && (scrollState == SCROLL_STATE_IDLE) && !this.activity.chatHistory.isGetting) {
			// The top check returns early, so a list short enough to show both ends asks only for
			// older messages.
			if (this.activity.listView.getFirstVisiblePosition() == 0) {
				this.activity.loadOld = true;
				this.activity.chatHistory.setGetOld(this.activity.loadOld);
				this.activity.chatHistory.getChatMessage();
				return;
			}
			// Bottom means the last visible index equals count minus one, for example 29 in a list
			// of 30.
			if ((this.activity.listView.getLastVisiblePosition() == -1 + this.activity.listView.getCount())
					&& (this.activity.chatHistory.getHadMsgCount() > 0)) {
				this.activity.loadOld = false;
				this.activity.chatHistory.setGetOld(this.activity.loadOld);
				this.activity.chatHistory.getChatMessage();
			}
		}
	}
}
