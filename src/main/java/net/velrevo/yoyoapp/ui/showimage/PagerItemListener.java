package net.velrevo.yoyoapp.ui.showimage;

import android.view.View;

/** A tap on a page closes the viewer; a long press opens the image's menu. */
class PagerItemListener implements View.OnClickListener, View.OnLongClickListener {

	final ShowImageWindow window;

	PagerItemListener(ShowImageWindow window) {
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		window.onBackPressed();
	}

	@Override
	public boolean onLongClick(View v) {
		window.showMenu();
		return true;
	}
}
