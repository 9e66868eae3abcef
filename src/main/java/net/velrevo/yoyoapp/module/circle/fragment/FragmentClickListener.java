/*
 * Click handler that takes clicks and does nothing with them, keeping only the fragment reference.
 */
package net.velrevo.yoyoapp.module.circle.fragment;

import android.view.View;

class FragmentClickListener implements View.OnClickListener {
	final CircleHomeFragment fragment;

	FragmentClickListener(CircleHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {

	}

}
