/*
 * Opens the ranking detail screen for the overall ranking, passing page type 11 and empty strings
 * for its first two text arguments.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.view.View;

class CircleRankingTotalClickListener
    implements View.OnClickListener
{

    final CircleRankingActivity activity;

    CircleRankingTotalClickListener(CircleRankingActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        CircleRankingDetailActivity.launch(activity, "", "", "总榜", 11, 0);
    }
}
