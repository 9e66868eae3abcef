/*
 * Observer for a SearchListController's adapter: on each data change while a SearchBarActivity is
 * attached, it resyncs the list-empty flag, the empty view and the hot-word list.
 */
package net.velrevo.yoyoapp.module.common;

import android.database.DataSetObserver;

class SearchDataSetObserver extends DataSetObserver {

	final SearchListController owner;

	SearchDataSetObserver(SearchListController owner) {
		this.owner = owner;
	}

	@Override
	public void onChanged() {
		super.onChanged();
		if (owner.activity != null) {
			// Adopts the subclass's getAdapter() result only when no adapter is held yet and it
			// already has rows.
			if (owner.adapter == null && owner.getAdapter() != null && owner.getAdapter().getCount() != 0) {
				owner.adapter = owner.getAdapter();
				owner.getRefreshableView().setAdapter(owner.getAdapter());
			}
			owner.activity.setListEmpty(owner.isEmpty());
			owner.resetEmptyView();
			// if list-view not empty then hide the hot word list view.
			if (!owner.isEmpty()) {
				owner.activity.searchBar.setSearchHotWordListViewVisible(false);
			}
		}
	}

}
