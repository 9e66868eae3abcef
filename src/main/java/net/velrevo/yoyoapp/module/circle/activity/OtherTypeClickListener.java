/*
 * Focuses the poster view and sets upload type 1; TypeClickListener does the same for the head
 * view with type 0.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.view.View;

import net.velrevo.yoyoapp.util.ViewUtils;

class OtherTypeClickListener implements View.OnClickListener {

	final CreateCircleStep2Activity activity;

	OtherTypeClickListener(CreateCircleStep2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ViewUtils.enableFocus(activity.posterView);
		activity.setUploadType(1);
	}
}
