/*
 * Ends a group's expand: once the height animation finishes, the group goes back to showing real
 * child views.
 */
package net.velrevo.yoyoapp.ui;

import android.view.animation.Animation;

/**
 * Listener that finishes the expand animation of a group
 */
class ExpandAnimationListener implements Animation.AnimationListener {
	private final int groupPosition;
	private final ChildContainerView containerView;
	final AnimatedExpandableBaseAdapter adapter;

	ExpandAnimationListener(AnimatedExpandableBaseAdapter adapter, int groupPosition,
	                        ChildContainerView containerView) {
		this.adapter = adapter;
		this.groupPosition = groupPosition;
		this.containerView = containerView;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Clearing the flag before notifyDataSetChanged makes the list rebuild with real children;
		// tag 0 lets the container start a new animation later.
		adapter.finishGroupAnimation(groupPosition);
		adapter.notifyDataSetChanged();
		containerView.setTag(0);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
