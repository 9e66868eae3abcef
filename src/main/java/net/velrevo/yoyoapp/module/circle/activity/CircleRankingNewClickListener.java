/*
 * Opens the ranking detail screen titled for new circles with page type 7, the type the other
 * handlers here use to select the new-rank counts.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.view.View;

class CircleRankingNewClickListener
    implements View.OnClickListener
{

    final CircleRankingActivity activity;

    CircleRankingNewClickListener(CircleRankingActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        CircleRankingDetailActivity.launch(activity, "", "", "新圈子", 7, 0);
    }
}
