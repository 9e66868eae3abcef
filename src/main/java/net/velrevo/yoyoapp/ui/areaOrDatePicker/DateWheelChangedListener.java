/*
 * Reacts to each wheel of a DateDialog being turned, writing the new year, month, day, hour or
 * minute into the dialog's shared fields and refreshing its title. A change is kept only while the
 * combined time stays inside minMillis and maxMillis; otherwise the fields keep their last
 * accepted values, which the scroll listener later uses to roll the wheel back. Turning the year
 * or month also rebuilds the day wheel to fit that month.
 */
package net.velrevo.yoyoapp.ui.areaOrDatePicker;

import kankan.wheel.widget.DayWeekWheelAdapter;
import kankan.wheel.widget.NumericWheelAdapter;
import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class DateWheelChangedListener
implements OnWheelChangedListener {
    final DateDialog dialog;

    DateWheelChangedListener(DateDialog dateDialog) {
        this.dialog = dateDialog;
    }

    /**
     * Rebuilds the day wheel for the current year and month, keeping the selected index; maxDay -1
     * means no cap, and the cap applies only in the limit month of the limit year.
     */
    private void updateDays() {
        int currentDay = this.dialog.dayWheel.getWheelView().getCurrentItem();
        // selectedMonth is zero-based while currentMonth is one-based, hence the minus one: with
        // currentMonth 3, the cap applies when selectedMonth is 2.
        int maxDay = this.dialog.useToday && this.dialog.selectedYear == this.dialog.currentYear && this.dialog.selectedMonth == this.dialog.currentMonth - 1 ? this.dialog.currentDay : -1;
        this.dialog.setupWheel(this.dialog.dayWheel, new DayWeekWheelAdapter(this.dialog.selectedYear, this.dialog.selectedMonth, "%02d", maxDay), "\u65e5", currentDay);
    }

    @Override
    public void onChanged(WheelView wheelView, int oldValue, int newValue) {
        // The month wheel wrapping from index 0 to 11 moves the year back one, and from 11 to 0
        // moves it forward, so scrolling past the first or last month carries into the year.
        if (wheelView == this.dialog.monthWheel.getWheelView()) {
            if (oldValue < newValue && oldValue == 0 && newValue == 11) {
                this.dialog.yearWheel.selectItem(this.dialog.yearIndex - 1);
            } else if (oldValue > newValue && oldValue == 11 && newValue == 0) {
                this.dialog.yearWheel.selectItem(this.dialog.yearIndex + 1);
            }
        }
        // A zero bound means no bound on that side; with both zero the range check is skipped
        // entirely.
        long time = this.dialog.minMillis == 0 && this.dialog.maxMillis == 0 ? 0 : this.dialog.getTimeMillis();
        // Selection changes are only applied while the chosen time lies inside the allowed range
        boolean outOfRange = false;
        if (time != 0) {
            boolean afterMin = this.dialog.minMillis == 0 || this.dialog.minMillis <= time;
            boolean beforeMax = this.dialog.maxMillis == 0 || this.dialog.maxMillis >= time;
            outOfRange = !(afterMin && beforeMax);
        }
        if (!outOfRange) {
            if (wheelView == this.dialog.yearWheel.getWheelView()) {
                this.dialog.yearIndex = newValue;
                // The year wheel index counts from minYear, so index 3 gives minYear + 3.
                this.dialog.selectedYear = this.dialog.minYear + newValue;
                // isToday records which month adapter is installed, so the month wheel is rebuilt
                // only when the year moves into or out of the current year, and then offers months
                // up to currentMonth only.
                if (this.dialog.useToday) {
                    if (this.dialog.selectedYear == this.dialog.currentYear && !this.dialog.isToday) {
                        this.dialog.isToday = true;
                        this.dialog.setupWheel(this.dialog.monthWheel, new NumericWheelAdapter(1, this.dialog.currentMonth, "%02d"), "\u6708", this.dialog.selectedMonth);
                    } else if (this.dialog.selectedYear != this.dialog.currentYear && this.dialog.isToday) {
                        this.dialog.isToday = false;
                        this.dialog.setupWheel(this.dialog.monthWheel, new NumericWheelAdapter(1, 12, "%02d"), "\u6708", this.dialog.selectedMonth);
                    }
                }
                this.updateDays();
            } else if (wheelView == this.dialog.monthWheel.getWheelView()) {
                this.dialog.selectedMonth = newValue;
                this.updateDays();
            } else if (wheelView == this.dialog.dayWheel.getWheelView()) {
                // The day wheel is zero-based, so index 0 is day 1.
                this.dialog.selectedDay = 1 + newValue;
            } else if (wheelView == this.dialog.hourWheel.getWheelView()) {
                this.dialog.selectedHour = newValue;
            } else if (wheelView == this.dialog.minuteWheel.getWheelView()) {
                this.dialog.selectedMinute = newValue;
            }
            this.dialog.updateTitle();
        }
    }
}
