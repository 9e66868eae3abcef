/*
 * Closes the period picker when its cancel button is clicked. Unlike the confirm path, no selected
 * value is read and no item action reaches the fragment.
 */
package net.velrevo.yoyoapp.module.circle;

import android.view.View;

import net.velrevo.yoyoapp.ui.areaOrDatePicker.ArrayWheelDialog;

/**
 * Cancel of the period picker: closes it, nothing is chosen.
 */
class FragmentPeriodCancelListener implements View.OnClickListener {
	final CircleManageBaseFragment fragment;
	private final ArrayWheelDialog dialog;

	FragmentPeriodCancelListener(CircleManageBaseFragment fragment, ArrayWheelDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
