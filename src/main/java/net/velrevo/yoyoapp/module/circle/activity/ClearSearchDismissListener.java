/*
 * Performs the same reset as ClearSearchClickListener when a popup window closes: the ranking
 * detail list header is hidden and searchWord becomes an empty string.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.view.View;
import android.widget.PopupWindow;

class ClearSearchDismissListener
    implements PopupWindow.OnDismissListener
{

    final CircleRankingDetailActivity activity;

    ClearSearchDismissListener(CircleRankingDetailActivity activity)
    {
        this.activity = activity;
    }

    public void onDismiss()
    {
        activity.searchListView.setHeaderViewVisible(View.GONE);
        activity.searchWord = "";
    }
}
