package net.velrevo.yoyoapp.ui.showimage;

import android.view.View;

/** A tap on the page counter goes back to the image the viewer was opened on. */
class PageTextClickListener implements View.OnClickListener {

	final ShowImageWindow window;

	PageTextClickListener(ShowImageWindow window) {
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		window.viewPager.setCurrentItem(window.initialPosition, false);
	}
}
