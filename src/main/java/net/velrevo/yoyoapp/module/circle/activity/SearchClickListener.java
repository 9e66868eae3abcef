/*
 * Starts a new search from the search box.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

	final FindCircleActivity activity;

	SearchClickListener(FindCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.searchListView.refreshListView.isRefreshing();
		activity.currentPage = 1;
		// searchWord and currentPage are set before searchCircles, so the request uses the typed
		// text starting from page 1.
		activity.searchWord = activity.searchListView.getText().toString();
		activity.searchCircles();
	}

}
