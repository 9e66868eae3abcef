/*
 * When the popup is dismissed, clears searchWord and resets searchPageNo to 1, so later responses
 * fill the main list and a new search starts at its first page.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {


	final RecruitCentralityCircleInterfaceOneActivity activity;

	PopupDismissListener(RecruitCentralityCircleInterfaceOneActivity activity){
		this.activity = activity;
	}
	@Override
	public void onDismiss() {
		activity.searchWord = null;
		activity.searchPageNo = 1;
	}
}
