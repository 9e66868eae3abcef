/*
 * Focuses the head view and sets upload type 0, the counterpart of OtherTypeClickListener, which
 * uses type 1.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.view.View;

import net.velrevo.yoyoapp.util.ViewUtils;

class TypeClickListener implements View.OnClickListener {

	final CreateCircleStep2Activity activity;

	TypeClickListener(CreateCircleStep2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ViewUtils.enableFocus(activity.headView);
		activity.setUploadType(0);
	}
}
