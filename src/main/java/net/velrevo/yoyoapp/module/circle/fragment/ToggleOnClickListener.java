/*
 * Click handler that asks the fragment's toggle listener, if one is set, to expand the circle info
 * by passing true.
 */
package net.velrevo.yoyoapp.module.circle.fragment;

import android.view.View;

class ToggleOnClickListener implements View.OnClickListener {
	final CircleHomeFragment fragment;

	ToggleOnClickListener(CircleHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.toggleListener != null) {
			fragment.toggleListener.onToggle(true);
		}
	}
}
