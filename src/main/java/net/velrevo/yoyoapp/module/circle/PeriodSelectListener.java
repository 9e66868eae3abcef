package net.velrevo.yoyoapp.module.circle;

import android.view.View;

import net.velrevo.yoyoapp.ui.areaOrDatePicker.ArrayWheelDialog;

/**
 * Confirm of the period picker (days): closes it and passes the chosen value on for the item
 * (action 5).
 */
class PeriodSelectListener implements View.OnClickListener {
	final CircleManageBaseActivity activity;
	private final ArrayWheelDialog dialog;
	private final int position;

	PeriodSelectListener(CircleManageBaseActivity activity, ArrayWheelDialog dialog, int position) {
		this.activity = activity;
		this.dialog = dialog;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.handleItemActionWithText(position, 5, dialog.getSelectedValue());
	}
}
