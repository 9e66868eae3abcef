/*
 * Opens the detail screen of a tapped circle from the ranking detail's search results.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.module.circle.bean.PublicCircleModel;

class RankingItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final CircleRankingDetailActivity activity;

    RankingItemClickListener(CircleRankingDetailActivity activity)
    {
        this.activity = activity;
    }

    public void onItemClick(AdapterView adapterView, View view, int position, long id)
    {
        // Adapter position 1 maps to searchResults index 0, the same one-row shift used by the
        // member list click handler; the circle's id and name come from that entry.
        PublicCircleModel model = activity.searchResults.get(position - 1);
        CircleDetailActivity.startCircleDetailWithName(activity, model.id, model.name, 2, false);
    }
}
