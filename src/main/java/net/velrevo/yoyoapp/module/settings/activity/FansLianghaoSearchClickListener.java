/*
 * Starts a keyword search on the fan-number screen by clearing earlier filtered results, storing
 * the search bar text as the pending keyword, resetting paging and requesting page 1 of list type
 * 5.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;

class FansLianghaoSearchClickListener implements View.OnClickListener {
	private final SelectFansLianghaoActivity activity;

	FansLianghaoSearchClickListener(SelectFansLianghaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.filteredFansList.clear();
		// Appending an empty string gives a non-null String even for an empty box, so the reply
		// still goes to the filtered list.
		activity.pendingSearch = activity.searchBar.getText() + "";
		activity.searchPage = 1;
		LoadingHint.showHint(activity.getContext());
		activity.requestFansList(activity.pendingSearch, 5, 1);
		activity.searchBar.clearFocus();
	}

}
