/*
 * Starts a fresh history search: it takes the filter keywords from the search bar, resets
 * lastMessageTime to 0, empties any listed messages, then calls searchHistory.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;

class ChatHistorySearchClickListener implements View.OnClickListener {

	final FindChatHistoryActivity activity;

	ChatHistorySearchClickListener(FindChatHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The text is split on single spaces, so for example "a  b" gives the three keywords "a",
		// "" and "b".
		activity.filterKeys = activity.searchBar.getEditView().getText().toString()
				.split(" ");
		activity.lastMessageTime = 0;
		if (activity.messages != null) {
			activity.messages.clear();
			activity.historyAdapter.notifyDataSetChanged();
		}
		activity.searchHistory();
	}

}
