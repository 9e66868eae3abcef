/*
 * Sets the comment activity's list height to the screen's long side minus room for the top area.
 * The amount subtracted depends on pageType and replyFocusMode. The layout params are then
 * reassigned so the new height takes effect. The list's layout params must be
 * RelativeLayout.LayoutParams, or the cast throws.
 */
package net.velrevo.yoyoapp.module.topic;

import android.widget.RelativeLayout;

import net.velrevo.yoyoapp.util.DisplayUtils;

/**
 * 动态调整主体视图高度的任务。
 *
 */
class ListHeightAdjuster implements Runnable {
    final TopicPostCommentActivity activity;

    ListHeightAdjuster(TopicPostCommentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.activity.getListView().getLayoutParams();
        // pageType 0 with mode 0 subtracts the status bar and 48dp, and pageType 0 in other modes
        // subtracts headerOffset and 100dp. Any other pageType subtracts only the status bar in
        // mode 0, and headerOffset and 50dp otherwise.
        if (this.activity.pageType == 0) {
            if (this.activity.replyFocusMode == 0) {
                // Example: long side 1920, status bar 60 and 48dp at density 3 (144px) give 1920 -
                // 60 - 144 = 1716.
                params.height = DisplayUtils.getScreenLongSide() - DisplayUtils.getStatusBarHeight(this.activity) - DisplayUtils.dpToPx(48f);
            } else {
                params.height = DisplayUtils.getScreenLongSide() - this.activity.headerOffset - DisplayUtils.dpToPx(100f);
            }
        } else {
            if (this.activity.replyFocusMode == 0) {
                params.height = DisplayUtils.getScreenLongSide() - DisplayUtils.getStatusBarHeight(this.activity);
            } else {
                params.height = DisplayUtils.getScreenLongSide() - this.activity.headerOffset - DisplayUtils.dpToPx(50f);
            }
        }

        // Reassigning the params makes the view request a new layout, so the changed height is
        // applied.
        this.activity.getListView().setLayoutParams(params);
    }
}
