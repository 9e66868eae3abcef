/*
 * Hides the ranking detail list header and empties searchWord on click; ClearSearchDismissListener
 * performs the same reset when a popup closes.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.view.View;

class ClearSearchClickListener
    implements View.OnClickListener
{

    final CircleRankingDetailActivity activity;

    ClearSearchClickListener(CircleRankingDetailActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.searchListView.setHeaderViewVisible(View.GONE);
        activity.searchWord = "";
    }
}
