package net.velrevo.yoyoapp.module;

import android.view.View;
import android.widget.AdapterView;

/**
 * A suggested word picked from the search bar's list (already put in the box): search for it.
 */
class ItemClickCallback implements AdapterView.OnItemClickListener {
	final SearchActivity activity;

	ItemClickCallback(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.onSearchSubmit();
	}
}
