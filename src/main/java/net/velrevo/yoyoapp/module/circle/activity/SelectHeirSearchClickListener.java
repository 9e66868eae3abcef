/*
 * Starts a new heir search from page 1 using the search bar's text, and marks the activity as
 * loading before the request.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.view.View;

class SelectHeirSearchClickListener implements View.OnClickListener {

	final SelectHeirActivity activity;

	SelectHeirSearchClickListener(SelectHeirActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loading = true;
		activity.currentPage = 1;
		activity.searchWord = activity.searchBar.getText().toString();
		activity.searchBar.refreshListView.isRefreshing();
		activity.searchHeirs();
	}
	
}
