/*
 * Pull-to-refresh listener for the contact fragment's expandable list. Each pull only calls the
 * fragment's reload.
 */
package net.velrevo.yoyoapp.module.friend.fragment;

import android.widget.ExpandableListView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ExpandableListView> {
    final ContactBaseFragment contactFragment;

    PullRefreshListener(ContactBaseFragment contactBaseFragment) {
        contactFragment = contactBaseFragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        contactFragment.reload();
    }
}
