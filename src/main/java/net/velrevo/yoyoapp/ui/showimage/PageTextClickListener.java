package net.velrevo.yoyoapp.ui.showimage;

import android.view.View;

import net.velrevo.yoyoapp.module.friend.activity.ChatAlbumActivity;

/** A tap on the page counter opens the album of the viewer's images; the picked one comes back as "index". */
class PageTextClickListener implements View.OnClickListener {

	final ShowImageWindow window;

	PageTextClickListener(ShowImageWindow window) {
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		ChatAlbumActivity.launch(window, ShowImageWindow.requestCode, window.imageList);
	}
}
