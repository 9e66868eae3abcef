package net.velrevo.yoyoapp.module.topic;

import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.ViewUtils;

/** Posted to the UI thread to scroll the list so that a specific comment item is visible at the given position. */
class ScrollToPositionRunnable implements Runnable {
    private final int position;
    final TopicPostCommentActivity activity;

    ScrollToPositionRunnable(TopicPostCommentActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        activity.updateListHeight();
        int offset = 0;
        // A position equal to the list size is past the last comment, so a full screen length is
        // added to reach the end.
        if (position == activity.comments.size()) {
            offset = DisplayUtils.getScreenLongSide();
        }
        offset += ViewUtils.getListViewHeight(activity.getListView(), position) + activity.headerView.getHeight();
        // The scroll animates over 2000 ms.
        activity.getListView().smoothScrollBy(offset, 2000);
    }
}
