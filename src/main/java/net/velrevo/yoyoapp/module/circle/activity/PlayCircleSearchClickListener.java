package net.velrevo.yoyoapp.module.circle.activity;

import android.view.View;

/**
 * Starts a new circle search, from page 1, with the text in the search bar.
 */
class PlayCircleSearchClickListener implements View.OnClickListener {
	final PlayCircleActivity activity;

	PlayCircleSearchClickListener(PlayCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.searchWord = activity.searchBar.getText().toString();
		activity.pageIndex = 1;
		activity.loadSearchResults();
	}
}
