/*
 * When the popup closes, FindCircleActivity.currentPage goes back to 1, so the next search starts
 * at the first page.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.widget.PopupWindow;

class ResetPageDismissListener implements PopupWindow.OnDismissListener {

	final FindCircleActivity activity;

	ResetPageDismissListener(FindCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.currentPage = 1;
	}

}
