/*
 * Pulling down resets pageNo to 1 before loading circles, so loading restarts at the first page.
 * Pulling up loads with pageNo unchanged, which is the value PublicCircleListResponseHandler sets
 * to the next page after each non-empty reply.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.widget.ListView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;

class CircleRankingDetailRefreshListener
    implements PullToRefreshBase.OnRefreshListener2<ListView>
{

    final CircleRankingDetailActivity activity;

    CircleRankingDetailRefreshListener(CircleRankingDetailActivity activity)
    {
        this.activity = activity;
    }

    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshBase)
    {
        activity.pageNo = 1;
        activity.loadCircles();
    }

    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshBase)
    {
        activity.loadCircles();
    }
}
