/*
 * Click handler that empties the bar's input field, then makes it focusable again and raises the
 * soft keyboard on it.
 */
package net.velrevo.yoyoapp.ui.searchbar;

import android.view.View;

import net.velrevo.yoyoapp.util.ViewUtils;

class ClearInputClickListener implements View.OnClickListener {
	final SearchBar searchBar;

	ClearInputClickListener(SearchBar bar) {
		this.searchBar = bar;
	}

	@Override
	public void onClick(View v) {
		searchBar.getEditView().setText("");
		ViewUtils.enableFocus(searchBar.getEditView());
		ViewUtils.showKeyboard(searchBar.getEditView());
	}
}
