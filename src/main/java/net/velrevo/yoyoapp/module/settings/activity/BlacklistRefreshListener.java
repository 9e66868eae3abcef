/*
 * Connects the blacklist's pull-to-refresh list to the activity: pulling down reloads the
 * blacklist through refreshBlacklist, while pulling up does nothing.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.widget.ExpandableListView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;

class BlacklistRefreshListener implements PullToRefreshBase.OnRefreshListener2<ExpandableListView> {

    final BlacklistActivity activity;

    BlacklistRefreshListener(BlacklistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> pullToRefreshBase) {
        activity.refreshBlacklist();
    }

    /**
     * Left empty, so a pull-up gesture starts no load.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> pullToRefreshBase) {

    }
}
