package net.velrevo.yoyoapp.module.circle.activity;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Closing the search results on the find-circle screen clears the search like the clear button.
 */
class SearchDismissListener implements PopupWindow.OnDismissListener {
	final FindCircleActivity activity;

	SearchDismissListener(FindCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.searchListView.setHeaderViewVisible(View.GONE);
		activity.searchWord = "";
	}
}
