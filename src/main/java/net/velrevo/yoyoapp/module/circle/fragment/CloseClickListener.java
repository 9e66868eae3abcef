/*
 * Click handler that closes the screen by finishing the activity that hosts the circle home
 * fragment.
 */
package net.velrevo.yoyoapp.module.circle.fragment;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final CircleHomeFragment fragment;

	CloseClickListener(CircleHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getActivity().finish();
	}
}
