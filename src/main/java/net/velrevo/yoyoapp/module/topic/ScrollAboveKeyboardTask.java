/*
 * Runs once to scroll the topic list forward when the list's measured height passes a limit
 * derived from the screen.
 */
package net.velrevo.yoyoapp.module.topic;

import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.ViewUtils;

/**
 * Scrolls the list view when its content is taller than the visible area.
 * 
 */
class ScrollAboveKeyboardTask implements Runnable {

	final TopicPostActivity activity;

	ScrollAboveKeyboardTask(TopicPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		int listViewHeight = ViewUtils.getListViewHeight(this.activity.getListView());
		// The limit is the screen's long side minus the status bar and 100dp, e.g. 1920 - 72 - 300
		// = 1548 px at density 3.
		int minBottomOffset = DisplayUtils.getScreenLongSide()
				- DisplayUtils.getStatusBarHeight(this.activity) - DisplayUtils.dpToPx(100.0F);
		if (listViewHeight > minBottomOffset) {
			this.activity.getListView().smoothScrollBy(listViewHeight, 5000);
		}
	}
}
