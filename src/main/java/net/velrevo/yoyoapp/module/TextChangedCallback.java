package net.velrevo.yoyoapp.module;

import android.text.TextUtils;

import net.velrevo.yoyoapp.ui.searchbar.SearchBar;

/**
 * Typing in the search bar: an emptied box drops the results of the last keyword.
 */
class TextChangedCallback implements SearchBar.OnTextChanged {
	final SearchActivity activity;

	TextChangedCallback(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged() {
		if (TextUtils.isEmpty(activity.searchBar.getSearchValueEdit())) {
			activity.clearResults();
		}
	}
}
