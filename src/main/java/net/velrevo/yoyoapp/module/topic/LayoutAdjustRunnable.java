/*
 * Computes the footer height as the space left on the long screen side below the status bar, the
 * header and extraOffset, then passes it to setFooterHeight. It reads the header's measured
 * height, so it must run after layout. pageType 0 reserves 100 dp at the bottom and other pages
 * reserve 50 dp. The root background is chosen from the result and from whether any comments or
 * scores exist.
 */
package net.velrevo.yoyoapp.module.topic;

import android.view.View;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.util.DeviceUtils;
import net.velrevo.yoyoapp.util.DisplayUtils;

/** Adjusts the header/footer heights and background color based on screen dimensions. */
class LayoutAdjustRunnable implements Runnable {
    final TopicPostCommentActivity activity;

    LayoutAdjustRunnable(TopicPostCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.headerHeight = activity.headerView.getHeight();
        if (activity.pageType == 0) {
            int bottomMargin = activity.sendBottomView.getVisibility() == View.GONE
                    ? DisplayUtils.dpToPx(100.0F) : DisplayUtils.dpToPx(100.0F);
            // For example, a long side of 2340, a status bar of 80, a header of 1200, an
            // extraOffset of 0 and 100 dp at 3x (300) give a footer of 760 px.
            activity.footerHeight = DisplayUtils.getScreenLongSide()
                    - DisplayUtils.getStatusBarHeight(activity) - activity.headerHeight
                    - activity.extraOffset - bottomMargin;
            // Zero or less means the content already fills the screen, so the height is clamped to
            // zero.
            if (activity.footerHeight <= 0) {
                activity.footerHeight = DisplayUtils.dpToPx(0.0F);
                activity.rootView.setBackgroundResource(R.color.appbg);
            } else if (activity.comments.size() == 0 && activity.scores.size() == 0) {
                activity.rootView.setBackgroundResource(R.color.appbg);
            } else {
                activity.rootView.setBackgroundResource(R.color.cl_e6);
            }
        } else {
            activity.footerHeight = DisplayUtils.getScreenLongSide()
                    - DisplayUtils.getStatusBarHeight(activity) - activity.headerHeight
                    - activity.extraOffset - DisplayUtils.dpToPx(50.0F);
            if (activity.footerHeight <= 0) {
                activity.footerHeight = 0;
                activity.rootView.setBackgroundResource(DeviceUtils.getTopicFooterBg());
            } else if (activity.comments.size() == 0 && activity.scores.size() == 0) {
                activity.rootView.setBackgroundResource(R.color.appbg);
            } else {
                activity.rootView.setBackgroundResource(R.color.cl_e6);
            }
        }
        activity.setFooterHeight(activity.footerHeight);
    }
}
