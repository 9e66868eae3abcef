/*
 * Click listener for the title bar's back control that calls the edit-text activity's
 * submitAndFinish.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;

class TitleBarBackListener implements View.OnClickListener {

	final BaseEditTextActivity activity;

	TitleBarBackListener(BaseEditTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.submitAndFinish();
	}

}
