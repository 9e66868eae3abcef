/*
 * Finishes a group's collapse once its height animation ends: clears the group's animating flag,
 * collapses the group in the list, refreshes the adapter, and resets state so the next run starts
 * fresh.
 */
package net.velrevo.yoyoapp.ui;

import android.view.animation.Animation;
import android.widget.ExpandableListView;

/**
 * Collapse animation listener
 */
class CollapseAnimationListener implements Animation.AnimationListener {
	private final int groupPosition;
	private final ExpandableListView listView;
	private final GroupInfo groupInfo;
	private final ChildContainerView containerView;
	final AnimatedExpandableBaseAdapter adapter;

	CollapseAnimationListener(AnimatedExpandableBaseAdapter adapter, int groupPosition,
	                          ExpandableListView listView, GroupInfo groupInfo,
	                          ChildContainerView containerView) {
		this.adapter = adapter;
		this.groupPosition = groupPosition;
		this.listView = listView;
		this.groupInfo = groupInfo;
		this.containerView = containerView;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The flag is cleared before notifyDataSetChanged so the adapter reports real child counts
		// again.
		adapter.finishGroupAnimation(groupPosition);
		listView.collapseGroup(groupPosition);
		adapter.notifyDataSetChanged();
		// cachedHeight -1 makes the next collapse take its height from the measured total; tag 0
		// lets getChildView start a new animation on this container.
		groupInfo.cachedHeight = -1;
		containerView.setTag(0);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
