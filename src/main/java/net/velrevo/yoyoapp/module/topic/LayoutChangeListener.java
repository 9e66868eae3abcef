/*
 * When a header item's height changes, stores the new height as extraOffset and recomputes the
 * footer height. The first time the footer would be zero or negative, every comment after the
 * scroll target is removed and the list scrolls to that target. layoutHandled limits that trimming
 * to one time. updateFooterHeight runs on every call.
 */
package net.velrevo.yoyoapp.module.topic;

import net.velrevo.yoyoapp.module.topic.adapter.HeightChangeListener;
import net.velrevo.yoyoapp.util.DisplayUtils;

/** Listens for height changes - adjusts footer height and trims the comment list once there is no room left. */
class LayoutChangeListener implements HeightChangeListener {
    final TopicPostCommentActivity activity;

    LayoutChangeListener(TopicPostCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeightChanged(int newHeight, int position) {
        activity.extraOffset = newHeight;
        activity.headerHeight = activity.headerView.getHeight();
        activity.footerHeight = DisplayUtils.getScreenLongSide() - activity.headerHeight - activity.extraOffset - DisplayUtils.dpToPx(100.0F);
        if (activity.footerHeight <= 0 && !activity.layoutHandled) {
            activity.layoutHandled = true;
            // The cut point is the larger of scrollToPosition and the reported position. For
            // example, 5 and 3 keep comments 0 through 5.
            position = activity.scrollToPosition >= position ? activity.scrollToPosition : position;
            int i = 0;
            while (i < activity.comments.size()) {
                if (i > position) {
                    activity.comments.remove(i);
                    continue;
                }
                i++;
            }
            activity.getAdapter().notifyDataSetChanged();
            activity.scrollToLastComment(activity.scrollToPosition);
        }
        activity.updateFooterHeight();
    }
}
