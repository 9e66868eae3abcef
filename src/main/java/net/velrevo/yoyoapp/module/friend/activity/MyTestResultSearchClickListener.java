/*
 * Starts a new nickname search from the search bar text, setting the page to 1 and the time cursor
 * to 0.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;

class MyTestResultSearchClickListener implements View.OnClickListener {

	final MyTestResultActivity activity;
	
	MyTestResultSearchClickListener(MyTestResultActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.searchBar.refreshListView.isRefreshing();
   		activity.loading = true;
   		activity.searchLastTime = 0;
   		activity.nicknamePage = 1;
   		// The typed text becomes the nickname that later pulls page through.
   		activity.nickname = activity.searchBar.getText().toString();
   		activity.requestByNickname();
	}

}
