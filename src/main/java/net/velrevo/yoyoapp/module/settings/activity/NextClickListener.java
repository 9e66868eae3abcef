/*
 * Click listener that forwards a tap on the next control to the edit-text activity's onViewsReady.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;

class NextClickListener implements View.OnClickListener {

	final BaseEditTextActivity activity;

	NextClickListener(BaseEditTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onViewsReady();
	}

}
