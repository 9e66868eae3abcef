/*
 * Tracks list scrolling for TopicPostActivity. Each scroll stores the total item count and the
 * first visible index, and each return to idle records the top child's screen position.
 */
package net.velrevo.yoyoapp.module.topic;

import android.view.View;
import android.widget.AbsListView;

/**
 * A listener that receives scroll events from list view simultaneously.
 * 
 */
class TopicPostScrollListener implements AbsListView.OnScrollListener {

	final TopicPostActivity activity;

	TopicPostScrollListener(TopicPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView listView, int topIndex, int visibleCount, int allCount) {
		this.activity.totalFloors = allCount;
		this.activity.positionCount = topIndex;
	}

	@Override
	public void onScrollStateChanged(final AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// hasMore acts as a one-shot skip: the first idle state after it is set only clears
			// it.
			if (this.activity.hasMore) {
				this.activity.hasMore = false;
			} else {
				View userView = this.activity.getListView().getChildAt(0);
				if (userView != null)
					userView.post(new ScrollLocationTask(this, userView));
			}
		}
	}
}
