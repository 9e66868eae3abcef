/*
 * Long-pressing the attached view empties the description field. Returning true marks the long
 * click as consumed, so no further long-click handling runs.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.view.View;

class ClearTextLongClickListener implements View.OnLongClickListener {

	final CreateCircleStep2Activity activity;

	ClearTextLongClickListener(CreateCircleStep2Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		activity.descriptionEditText.setText("");
		return true;
	}

}
