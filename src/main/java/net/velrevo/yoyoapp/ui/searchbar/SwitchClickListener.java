/*
 * Click handler for the bar's extra image that forwards clicks to its switch listener when one is
 * set.
 */
package net.velrevo.yoyoapp.ui.searchbar;

import android.view.View;

class SwitchClickListener implements View.OnClickListener {
	final SearchBar searchBar;

	SwitchClickListener(SearchBar bar) {
		this.searchBar = bar;
	}

	@Override
	public void onClick(View view) {
		if (searchBar.switchListener != null)
			searchBar.switchListener.onClick(view);
	}
}
