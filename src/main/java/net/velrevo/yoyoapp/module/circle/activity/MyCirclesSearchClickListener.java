package net.velrevo.yoyoapp.module.circle.activity;

import android.view.View;

/**
 * Starts a new search of the managed circles, from page 1, with the text in the search bar.
 */
class MyCirclesSearchClickListener implements View.OnClickListener {
	final MyManageCirclesActivity activity;

	MyCirclesSearchClickListener(MyManageCirclesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.searchWord = activity.searchBar.getText().toString();
		activity.pageNo = 1;
		activity.searchCircles();
	}
}
