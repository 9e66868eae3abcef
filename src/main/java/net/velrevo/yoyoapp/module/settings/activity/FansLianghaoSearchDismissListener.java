/*
 * Runs when the search popup closes: search paging returns to page 1 and the keyword is cleared,
 * so replies go back to the unfiltered list.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.widget.PopupWindow;

class FansLianghaoSearchDismissListener implements PopupWindow.OnDismissListener {
	private final SelectFansLianghaoActivity activity;

	FansLianghaoSearchDismissListener(SelectFansLianghaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.searchPage = 1;
		activity.pendingSearch = null;
	}
}
