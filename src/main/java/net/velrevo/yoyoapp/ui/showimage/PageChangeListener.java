package net.velrevo.yoyoapp.ui.showimage;

import android.support.v4.view.ViewPager;

/** Keeps the current image, the page counter and the opening page in step with the pager. */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	final ShowImageWindow window;

	PageChangeListener(ShowImageWindow window) {
		this.window = window;
	}

	@Override
	public void onPageSelected(int position) {
		if (window.albumItems == null || position < 0 || position >= window.albumItems.size()) return;
		window.currentPosition = position;
		window.currentInfo = window.albumItems.get(position);
		window.pageText.setText(String.format(window.pageFormat, position + 1, window.albumItems.size()));
		window.loadImage(window.currentInfo);
		window.dispatchPosition(position);
	}
}
