package net.velrevo.yoyoapp.module.circle;

import android.view.View;

import net.velrevo.yoyoapp.ui.areaOrDatePicker.ArrayWheelDialog;

/**
 * Confirm of the period picker (days): closes it and passes the chosen value on for the item
 * (action 5).
 */
class FragmentPeriodSelectListener implements View.OnClickListener {
	final CircleManageBaseFragment fragment;
	private final ArrayWheelDialog dialog;
	private final int position;

	FragmentPeriodSelectListener(CircleManageBaseFragment fragment, ArrayWheelDialog dialog, int position) {
		this.fragment = fragment;
		this.dialog = dialog;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		fragment.onItemActionAWithText(position, 5, dialog.getSelectedValue());
	}
}
