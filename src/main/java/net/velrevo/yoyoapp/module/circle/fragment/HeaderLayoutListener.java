/*
 * One-shot layout listener that waits for the empty footer layout to be laid out, then stores its
 * height as headerPadding and positions the list's first empty view from it.
 */
package net.velrevo.yoyoapp.module.circle.fragment;

import android.view.ViewTreeObserver;

import net.velrevo.yoyoapp.util.DisplayUtils;

class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final CircleHomeFragment fragment;

	HeaderLayoutListener(CircleHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGlobalLayout() {
		// The top padding is fixed at 302 dp, and the second value adds 50 dp to the measured
		// footer height.
		int paddingTop = DisplayUtils.dpToPx(302.0F);
		fragment.headerPadding = fragment.emptyFooterLayout.getHeight();
		fragment.listView.updateFirstEmptyView(paddingTop,
				DisplayUtils.dpToPx(50.0F) + fragment.headerPadding);
		// Removing itself keeps this from running again on every later layout pass.
		fragment.emptyFooterLayout.getViewTreeObserver()
				.removeGlobalOnLayoutListener(this);
	}
}
