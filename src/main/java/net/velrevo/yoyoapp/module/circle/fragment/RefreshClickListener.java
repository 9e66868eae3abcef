package net.velrevo.yoyoapp.module.circle.fragment;

import android.view.View;

/**
 * Despite its name, this listener opens the more menu.
 */
class RefreshClickListener implements View.OnClickListener {
	final CircleHomeFragment fragment;

	RefreshClickListener(CircleHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showFilterMenu();
	}
}
