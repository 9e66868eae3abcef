package net.velrevo.yoyoapp.module.common;

import android.view.View;

/**
 * Back button of the map screen's title bar.
 */
class TitlebarBackListener implements View.OnClickListener {

	final LocationActivity activity;

	TitlebarBackListener(LocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
