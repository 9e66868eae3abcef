package net.velrevo.yoyoapp.module.circle.activity;

import android.view.View;

/**
 * Starts a new public circle search from the text currently in the search bar.
 */
class PublicCircleSearchClickListener implements View.OnClickListener {

	final PublicCircleActivity activity;

	PublicCircleSearchClickListener(PublicCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.searchBar.refreshListView.isRefreshing();
		activity.searchWord = activity.searchBar.getText().toString();
		// Clearing here and setting page 1 means the result handler treats the response as a fresh
		// first page. The adapter is told at once, as the list still shows the old rows.
		activity.classifyItems.clear();
		if (activity.listAdapter != null)
			activity.listAdapter.notifyDataSetChanged();
		activity.currentPage = 1;
		activity.searchCircles();
	}
	
}
