/*
 * DateDialog.setDate posts this 200 ms after loading a current-year date while useToday is set. It
 * rebuilds the month wheel with months 1 through currentMonth, so currentMonth 4 gives four rows.
 * selectedMonth is kept as the position, and any still-pending post of this task is removed.
 */
package net.velrevo.yoyoapp.ui.areaOrDatePicker;

import kankan.wheel.widget.NumericWheelAdapter;

class WheelRefreshTask implements Runnable {
	final DateDialog dialog;

	WheelRefreshTask(DateDialog dateDialog) {
		this.dialog = dateDialog;
	}

	@Override
	public void run() {
		dialog.setupWheel(dialog.monthWheel, new NumericWheelAdapter(1, dialog.currentMonth, "%02d"), "月", dialog.selectedMonth);
		dialog.handler.removeCallbacks(this);
	}
}
