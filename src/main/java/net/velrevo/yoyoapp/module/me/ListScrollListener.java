/*
 * Records the first visible row into the fragment's listOffset on every scroll. When scrolling
 * goes idle, it re-notifies the notice adapter, but only if the DisplayUtils device check passes;
 * that notify also recounts the badge.
 */
package net.velrevo.yoyoapp.module.me;

import android.widget.AbsListView;

import net.velrevo.yoyoapp.util.DisplayUtils;

class ListScrollListener implements AbsListView.OnScrollListener {
    final MeMainFragment fragment;

    ListScrollListener(MeMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        fragment.listOffset = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (DisplayUtils.isMeizu() && scrollState == SCROLL_STATE_IDLE) {
            fragment.noticeAdapter.notifyDataSetChanged();
        }
    }
}
