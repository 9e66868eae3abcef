package net.velrevo.yoyoapp.module;

import android.view.View;

/**
 * Clear button of the search bar: the keyword is gone, so are its results.
 */
class DeleteCallback implements View.OnClickListener {
	final SearchActivity activity;

	DeleteCallback(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.clearResults();
	}
}
