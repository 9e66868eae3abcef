/*
 * Maps a tapped row of the managed-circles search results to its circle and opens it.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Opens a circle tapped in the search results (header rows not counted).
 */
class MyCirclesItemClickListener implements AdapterView.OnItemClickListener {
	final MyManageCirclesActivity activity;

	MyCirclesItemClickListener(MyManageCirclesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header rows take the first positions, so with one header, position 3 maps to index 2. A
		// parent that is not a ListView is taken as having no headers.
		int index = position - (parent instanceof ListView ? ((ListView) parent).getHeaderViewsCount() : 0);
		// Taps on headers or on rows past the results fall outside this range and are ignored.
		if (index >= 0 && index < activity.searchResults.size()) {
			activity.openCircle(activity.searchResults.get(index));
		}
	}
}
