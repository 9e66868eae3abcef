/*
 * Turns a tapped row in the circle search results into a visit to that circle's detail page,
 * passing its id and name.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import net.velrevo.yoyoapp.module.circle.bean.SearchCircleModel;

/**
 * Opens the detail page of a circle tapped in the search results (header rows not counted).
 */
class PlayCircleItemClickListener implements AdapterView.OnItemClickListener {
	final PlayCircleActivity activity;

	PlayCircleItemClickListener(PlayCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header rows come first in the ListView, so with one header, position 1 is result 0.
		int index = position - (parent instanceof ListView ? ((ListView) parent).getHeaderViewsCount() : 0);
		// The results list can still be null before a search reply creates it. Taps then, or on
		// rows outside the results, do nothing.
		if (activity.searchResults != null && index >= 0 && index < activity.searchResults.size()) {
			SearchCircleModel circle = activity.searchResults.get(index);
			// The fixed values 2 and false are passed as they stand, the same values the
			// find-circle screen uses.
			CircleDetailActivity.startCircleDetailWithName(activity, circle.id, circle.name, 2, false);
		}
	}
}
