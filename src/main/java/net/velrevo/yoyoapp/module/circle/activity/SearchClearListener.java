package net.velrevo.yoyoapp.module.circle.activity;

import android.view.View;

/**
 * The search bar's clear button on the find-circle screen: the search word is dropped and the
 * empty-result text hidden.
 */
class SearchClearListener implements View.OnClickListener {
	final FindCircleActivity activity;

	SearchClearListener(FindCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.searchListView.setHeaderViewVisible(View.GONE);
		activity.searchWord = "";
	}
}
