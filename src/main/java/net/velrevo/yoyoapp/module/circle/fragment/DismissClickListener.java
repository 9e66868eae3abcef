/*
 * Cancel button of the delete dialog, which only dismisses the fragment's deleteDialog and leaves
 * the post in place.
 */
package net.velrevo.yoyoapp.module.circle.fragment;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final CircleHomeFragment fragment;

	DismissClickListener(CircleHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.deleteDialog.dismiss();
	}
}
