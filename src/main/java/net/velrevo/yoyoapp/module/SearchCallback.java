package net.velrevo.yoyoapp.module;

import android.view.View;

/**
 * Search button of the search bar: searches for the typed keyword.
 */
class SearchCallback implements View.OnClickListener {
	final SearchActivity activity;

	SearchCallback(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onSearchSubmit();
	}
}
