/*
 * Click handler that tells the user the circle is already closed, with a toast built from the
 * fragment's getStringIfAdded for circle_close_already.
 */
package net.velrevo.yoyoapp.module.circle.fragment;

import android.view.View;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.util.ToastUtil;

class CircleClosedClickListener implements View.OnClickListener {
	final CircleHomeFragment fragment;

	CircleClosedClickListener(CircleHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		ToastUtil
				.showToast(fragment.getStringIfAdded(R.string.circle_close_already));
	}
}
