/*
 * Keeps the page dots in step with the tag pages by forwarding each selected page index unchanged;
 * scroll callbacks do nothing.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.support.v4.view.ViewPager;

/**
 * Moves the page dots with the tag pages.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
	final AddImpressionActivity activity;

	PageChangeListener(AddImpressionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.pointSelectedView.setSelectedIndex(position);
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
