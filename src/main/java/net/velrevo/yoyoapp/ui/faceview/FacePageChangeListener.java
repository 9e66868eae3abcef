/*
 * Keeps FacePanelView's currentPage in step with the pager, since onItemClick uses it to pick the
 * group, and moves the dot indicator.
 */
package net.velrevo.yoyoapp.ui.faceview;

import android.support.v4.view.ViewPager;

class FacePageChangeListener implements ViewPager.OnPageChangeListener {
	final FacePanelView panel;

	FacePageChangeListener(FacePanelView panel) {
		this.panel = panel;
	}

	@Override
	public void onPageSelected(int position) {
		panel.currentPage = position;
		panel.setSelectedPage(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

}
