/*
 * Pages the history list from pull-to-refresh gestures with the current keyword. Pull-down empties
 * the defaultTime cursor before loading, while pull-up passes defaultTime unchanged.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.widget.ListView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;

class HistoryRefreshListener implements com.example.refreshlistviewdemo.wRe.PullToRefreshBase.OnRefreshListener2<ListView> {
    final HistoryHuodongActivity activity;

    HistoryRefreshListener(HistoryHuodongActivity activity) {
        this.activity = activity;
    }

    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.defaultTime = "";
        activity.loadActivities(activity.defaultTime, activity.keyword);
    }

    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadActivities(activity.defaultTime, activity.keyword);
    }
}
