package net.velrevo.yoyoapp.module.circle.fragment;

import android.view.View;

/**
 * The button of the circle home filter menu closes the menu.
 */
class MenuClickListener implements View.OnClickListener {
	final CircleHomeFragment fragment;

	MenuClickListener(CircleHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.filterMenu.dismiss();
	}
}
