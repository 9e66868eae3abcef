/*
 * Starts a circle search on the ranking detail screen: the box text becomes searchWord, pageNo
 * returns to 1 and old results are cleared before loadCircles runs.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.view.View;

class RankingSearchClickListener
    implements View.OnClickListener
{

    final CircleRankingDetailActivity activity;

    RankingSearchClickListener(CircleRankingDetailActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.searchWord = activity.searchListView.getText().toString();
        activity.pageNo = 1;
        activity.searchResults.clear();
        // The adapter is notified of the emptied results only once it exists.
        if(activity.listAdapter != null)
            activity.listAdapter.notifyDataSetChanged();
        activity.loadCircles();
    }
}
