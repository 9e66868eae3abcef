package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.util.DisplayUtils;

/**
 * Runs once the tag pager is laid out: sizes the pages from it (rows of tags that fit) and, the
 * first time, asks for the tags to fill them.
 */
class ViewPagerPostRunnable implements Runnable {
	final AddImpressionActivity activity;

	ViewPagerPostRunnable(AddImpressionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.pageWidth = activity.viewPager.getWidth();
		activity.pageHeight = activity.viewPager.getHeight();
		activity.gridPaddingTop = DisplayUtils.dpToPx(15.0F);
		int rowHeight = DisplayUtils.dpToPx(55.0F);
		activity.rowCount = Math.max(1, (activity.pageHeight - activity.gridPaddingTop) / rowHeight);
		if (activity.pageViews.isEmpty())
			activity.requestImpressionList();
	}
}
