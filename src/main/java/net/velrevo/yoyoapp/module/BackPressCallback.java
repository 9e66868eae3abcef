package net.velrevo.yoyoapp.module;

import android.view.View;

/**
 * Back button of the search bar: leaves the search screen.
 */
class BackPressCallback implements View.OnClickListener {
	final SearchActivity activity;

	BackPressCallback(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
