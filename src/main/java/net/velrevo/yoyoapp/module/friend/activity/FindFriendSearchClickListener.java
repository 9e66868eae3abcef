/*
 * Starts a new find-friend search from the search bar text, resetting to page 1 so the results
 * replace the current list.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;

class FindFriendSearchClickListener implements View.OnClickListener {
	final FindFriendActivity activity;

	FindFriendSearchClickListener(FindFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.keyword = this.activity.searchBar.getText();
		this.activity.pageIndex = 1;
		this.activity.search();
	}
}
