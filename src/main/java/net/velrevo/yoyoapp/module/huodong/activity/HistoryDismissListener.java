/*
 * Clears the history keyword when the popup closes, so later refreshes pass an empty keyword to
 * loadActivities.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.widget.PopupWindow;

class HistoryDismissListener implements PopupWindow.OnDismissListener {
    final HistoryHuodongActivity activity;

    HistoryDismissListener(HistoryHuodongActivity activity) {
        this.activity = activity;
    }

    public void onDismiss() {
        activity.keyword = "";
    }
}
