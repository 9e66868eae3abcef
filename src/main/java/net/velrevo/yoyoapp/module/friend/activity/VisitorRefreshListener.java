/*
 * Pull-to-refresh for nickname search results on the visitor screen; with an empty keyword, both
 * pulls do nothing. Pull-down restarts at page 1 with searchTime reset to 0, and pull-up moves to
 * the next page, keeping searchTime as the cursor. Both set pendingReload before searching.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.text.TextUtils;
import android.widget.ListView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;

class VisitorRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final VisitorActivity activity;

    VisitorRefreshListener(VisitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!TextUtils.isEmpty(this.activity.searchKeyword)) {
            this.activity.pendingReload = true;
            this.activity.pageIndex = 1;
            this.activity.searchTime = 0L;
            this.activity.searchByNickname(this.activity.pageIndex);
        }

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!TextUtils.isEmpty(this.activity.searchKeyword)) {
            this.activity.pendingReload = true;
            VisitorActivity visitorActivity = this.activity;
            visitorActivity.pageIndex = visitorActivity.pageIndex + 1;
            this.activity.searchByNickname(this.activity.pageIndex);
        }

    }
}
