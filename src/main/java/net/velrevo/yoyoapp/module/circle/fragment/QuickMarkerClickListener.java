/*
 * Click handler that opens the circle's quick-marker screen with the whole circle model. It does
 * so only when a model with a non-empty id is loaded, and otherwise ignores the click.
 */
package net.velrevo.yoyoapp.module.circle.fragment;

import android.text.TextUtils;
import android.view.View;

import net.velrevo.yoyoapp.module.friend.activity.CircleQuickMarkerActivity;

class QuickMarkerClickListener implements View.OnClickListener {
	final CircleHomeFragment fragment;

	QuickMarkerClickListener(CircleHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		/** 点击内容后跳转 **/
		if (fragment.circleModel != null
				&& !TextUtils.isEmpty(fragment.circleModel.id)) {
			CircleQuickMarkerActivity.startCircleQuickMarker(
					fragment.getActivity(), fragment.circleModel);
		}
	}
}
