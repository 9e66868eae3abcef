/*
 * Click on the confirm dialog that starts the name check, dismisses the dialog and then finishes
 * the activity, in that order.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.view.View;

class DismissAndFinishListener implements View.OnClickListener {

	final CreateCircleStep2Activity activity;

	DismissAndFinishListener(CreateCircleStep2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startNameCheck();
		activity.confirmDialog.dismiss();
		activity.finish();
	}

}
