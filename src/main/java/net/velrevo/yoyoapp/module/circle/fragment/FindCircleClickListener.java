/*
 * Click handler that opens FindCircleActivity through its start helper, from the fragment's
 * activity, with 1 as the second argument.
 */
package net.velrevo.yoyoapp.module.circle.fragment;

import android.view.View;

import net.velrevo.yoyoapp.module.circle.activity.FindCircleActivity;

class FindCircleClickListener implements View.OnClickListener {
	final CircleHomeFragment fragment;

	FindCircleClickListener(CircleHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		FindCircleActivity.start(fragment.getActivity(), 1);
	}
}
