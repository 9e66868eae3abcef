/*
 * On click, hides the search button of the SearchBar given to the constructor; the clicked view is
 * ignored.
 */
package net.velrevo.yoyoapp.module.image;

import android.view.View;

import net.velrevo.yoyoapp.ui.searchbar.SearchBar;

class SearchHideClickListener implements View.OnClickListener {
    final NetworkImageActivity2 activity;
    private final SearchBar searchBar;

    SearchHideClickListener(NetworkImageActivity2 activity, SearchBar searchBar) {
        this.activity = activity;
        this.searchBar = searchBar;
    }

    @Override
    public void onClick(View v) {
        searchBar.hideSearchButton();
    }

}
