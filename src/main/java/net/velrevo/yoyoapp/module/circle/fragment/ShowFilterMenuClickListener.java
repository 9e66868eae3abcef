/*
 * Click handler that hands the tap straight to the fragment's showFilterMenu, with no checks of
 * its own.
 */
package net.velrevo.yoyoapp.module.circle.fragment;

import android.view.View;

/**
 * Opens the more menu.
 */
class ShowFilterMenuClickListener implements View.OnClickListener {
	final CircleHomeFragment fragment;

	ShowFilterMenuClickListener(CircleHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showFilterMenu();
	}
}
