/*
 * Applies a choice from the ranking filter dialog. It resets the ranking detail list, maps the
 * tapped item's text to a rankType, rebuilds the filter options, updates the adapter mode and the
 * title, reloads, and closes the dialog.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import net.velrevo.yoyoapp.module.circle.adapter.PublicCircleListAdapter;

class RankingFilterItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final CircleRankingDetailActivity activity;

    RankingFilterItemClickListener(CircleRankingDetailActivity activity)
    {
        this.activity = activity;
    }

    public void onItemClick(AdapterView adapterView, View view, int position, long id)
    {
        // Switching the filter restores the original anchor circle and restarts from page 1 with
        // an empty list, which the adapter is told of at once.
        activity.circleId = activity.originCircleId;
        activity.loadCurrentCircle = 1;
        activity.setCurrentPage(1);
        activity.circles.clear();
        activity.getListAdapter().notifyDataSetChanged();
        // The clicked view must be a TextView; its text is matched against rankingTitles to pick
        // the rank type.
        String title = ((TextView)view).getText().toString();
        // Page type 7 compares titles 2 to 4 and falls back to rankType 5. Other page types
        // compare titles 0 to 2 and keep the previous rankType when none matches.
        if(activity.pageType == 7)
        {
            if(activity.rankingTitles[2].equals(title))
                activity.rankType = 3;
            else
            if(activity.rankingTitles[3].equals(title))
                activity.rankType = 4;
            else
            if(activity.rankingTitles[4].equals(title))
                activity.rankType = 1;
            else
                activity.rankType = 5;
        } else
        if(activity.rankingTitles[0].equals(title))
            activity.rankType = 1;
        else
        if(activity.rankingTitles[1].equals(title))
            activity.rankType = 2;
        else
        if(activity.rankingTitles[2].equals(title))
            activity.rankType = 3;
        activity.buildFilterOptions();
        ((PublicCircleListAdapter)activity.getListAdapter()).setDisplayMode(activity.rankType);
        activity.updateTitle();
        // Page type 12 always loads with the fixed argument "2"; every other page type loads with
        // categoryId.
        if(activity.pageType != 12)
        {
            activity.loadData(activity.categoryId);
        } else
        {
            activity.loadData("2");
        }
        activity.filterDialog.dismiss();
    }
}
