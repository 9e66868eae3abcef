/*
 * Dismisses the period picker when its cancel button is clicked. No selected value is read, and no
 * item action is passed to the activity.
 */
package net.velrevo.yoyoapp.module.circle;

import android.view.View;

import net.velrevo.yoyoapp.ui.areaOrDatePicker.ArrayWheelDialog;

/**
 * Cancel of the period picker: closes it, nothing is chosen.
 */
class PeriodCancelListener implements View.OnClickListener {
	final CircleManageBaseActivity activity;
	private final ArrayWheelDialog dialog;

	PeriodCancelListener(CircleManageBaseActivity activity, ArrayWheelDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
