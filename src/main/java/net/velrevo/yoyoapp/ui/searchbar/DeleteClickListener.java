/*
 * Click handler that empties the bar's input and then passes the clicked view on to the bar's
 * delete listener, when set.
 */
package net.velrevo.yoyoapp.ui.searchbar;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
	final SearchBar searchBar;

	DeleteClickListener(SearchBar bar) {
		this.searchBar = bar;
	}

	@Override
	public void onClick(View v) {
		searchBar.searchValueEdit.setText("");
		if (searchBar.deleteListener != null)
			searchBar.deleteListener.onClick(v);
	}
}
