/*
 * Search button handler that copies the search bar text into the fragment's keyword, resets
 * searchPage to 1 and starts a fresh search.
 */
package net.velrevo.yoyoapp.module.manager;

import android.view.View;

class CircleCardSearchClickListener implements android.view.View.OnClickListener {
    final CircleCardFragment fragment;

    CircleCardSearchClickListener(CircleCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.keyword = fragment.searchBar.getText().toString();
        fragment.searchPage = 1;
        fragment.searchCards();
    }
}
