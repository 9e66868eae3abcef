/*
 * Pull-to-refresh callbacks for the card search list. Pulling down restarts the search at page 1,
 * and pulling up fetches the page held in searchPage. Both do nothing while the keyword is null or
 * empty, so no request is sent before a search has been run.
 */
package net.velrevo.yoyoapp.module.manager;

import android.text.TextUtils;
import android.widget.ListView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;

class CircleCardPullToRefreshListener implements
        com.example.refreshlistviewdemo.wRe.PullToRefreshBase.OnRefreshListener2<ListView> {
    final CircleCardFragment fragment;

    CircleCardPullToRefreshListener(CircleCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!TextUtils.isEmpty(fragment.keyword)) {
            fragment.searchPage = 1;
            fragment.searchCards();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!TextUtils.isEmpty(fragment.keyword)) {
            fragment.searchCards();
        }
    }
}
