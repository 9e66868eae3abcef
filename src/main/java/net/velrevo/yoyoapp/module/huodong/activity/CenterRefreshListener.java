/*
 * Drives data center paging from the pull-to-refresh list. Pull-down resets the bigintTime cursor
 * to empty and reloads with a fixed second argument of 1. Pull-up continues from the stored cursor
 * with the joinType saved from the last response.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.widget.ExpandableListView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;

class CenterRefreshListener implements com.example.refreshlistviewdemo.wRe.PullToRefreshBase.OnRefreshListener2<ExpandableListView> {
    final HuodongCenterDataActivity activity;

    CenterRefreshListener(HuodongCenterDataActivity centerActivity) {
        activity = centerActivity;
    }

    public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        activity.bigintTime = "";
        activity.loadCategory(activity.bigintTime, 1);
    }

    public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        activity.loadCategory(activity.bigintTime, activity.joinType);
    }
}
