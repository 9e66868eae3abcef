/*
 * Adapter callback for taps on suggestion rows: the bar puts the tapped word in the input and
 * hides the list first.
 */
package net.velrevo.yoyoapp.ui.searchbar;

import android.view.View;

import java.util.ArrayList;

import net.velrevo.yoyoapp.module.circle.adapter.CircleManageClickListener;

class ResultItemClickListener implements CircleManageClickListener {
	final SearchBar searchBar;

	ResultItemClickListener(SearchBar bar) {
		searchBar = bar;
	}

	@Override
	public void onCircleManageCLickListener(View parentView, int position, ArrayList<Integer> selectPosList) {
	}

	@Override
	public void onCircleMangeClickListenter(View parentView, int position, int view_ItemId) {
		searchBar.handleItemClicked(position);
		// The outer listener receives a null parent and id 0; only the view and position carry
		// data.
		if (searchBar.onItemClickListener != null)
			searchBar.onItemClickListener.onItemClick(null, parentView, position, 0L);
	}
}
