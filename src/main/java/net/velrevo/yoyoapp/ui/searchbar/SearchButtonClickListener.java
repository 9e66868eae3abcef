/*
 * Action button click handler; SearchBar.search decides from the button label whether to search or
 * cancel.
 */
package net.velrevo.yoyoapp.ui.searchbar;

import android.view.View;

/**
 * 搜索条部搜索按钮监听
 */
class SearchButtonClickListener implements View.OnClickListener {
	final SearchBar searchBar;

	SearchButtonClickListener(SearchBar bar) {
		this.searchBar = bar;
	}

	@Override
	public void onClick(View v) {
		searchBar.search(v);
	}

}
