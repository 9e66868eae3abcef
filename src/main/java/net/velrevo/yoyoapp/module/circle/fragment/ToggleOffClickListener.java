/*
 * Click handler that asks the fragment's toggle listener, if one is set, to collapse the circle
 * info by passing false.
 */
package net.velrevo.yoyoapp.module.circle.fragment;

import android.view.View;

class ToggleOffClickListener implements View.OnClickListener {
	final CircleHomeFragment fragment;

	ToggleOffClickListener(CircleHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.toggleListener != null) {
			fragment.toggleListener.onToggle(false);
		}
	}
}
