/*
 * When a wheel of a DateDialog stops, repeats the range test that DateWheelChangedListener applies
 * and, if the chosen time falls outside minMillis and maxMillis, animates that wheel back to the
 * index held in the dialog's fields. Those fields still hold the last accepted values because the
 * change listener skips its updates while out of range.
 */
package net.velrevo.yoyoapp.ui.areaOrDatePicker;

import android.view.View;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

class DateWheelScrollListener
implements OnWheelScrollListener {
    final DateDialog dialog;

    DateWheelScrollListener(DateDialog dateDialog) {
        this.dialog = dateDialog;
    }

    @Override
    public void onScrollingFinished(WheelView wheelView) {
        // Zero for both bounds disables the test, as in the change listener; the two checks must
        // stay identical or a wheel could be rolled back to a value the other accepted.
        long time = this.dialog.minMillis == 0 && this.dialog.maxMillis == 0 ? 0 : this.dialog.getTimeMillis();
        boolean outOfRange = false;
        if (time != 0) {
            boolean afterMin = this.dialog.minMillis == 0 || this.dialog.minMillis <= time;
            boolean beforeMax = this.dialog.maxMillis == 0 || this.dialog.maxMillis >= time;
            outOfRange = !(afterMin && beforeMax);
        }
        if (!outOfRange) {
            return;
        }
        // Scroll the wheel back to the last accepted value
        if (wheelView == this.dialog.yearWheel.getWheelView()) {
            this.dialog.yearWheel.setCurrentItem(this.dialog.yearIndex, true);
        } else if (wheelView == this.dialog.monthWheel.getWheelView()) {
            // With the year wheel hidden, a month wrap may have moved the year, so
            // it is reset without animation.
            if (this.dialog.yearWheel.getVisibility() == View.GONE) {
                this.dialog.yearWheel.selectItem(this.dialog.yearIndex);
            }
            this.dialog.monthWheel.setCurrentItem(this.dialog.selectedMonth, true);
        } else if (wheelView == this.dialog.dayWheel.getWheelView()) {
            // selectedDay is one-based while the wheel index is zero-based.
            this.dialog.dayWheel.setCurrentItem(this.dialog.selectedDay - 1, true);
        } else if (wheelView == this.dialog.hourWheel.getWheelView()) {
            this.dialog.hourWheel.setCurrentItem(this.dialog.selectedHour, true);
        } else if (wheelView == this.dialog.minuteWheel.getWheelView()) {
            this.dialog.minuteWheel.setCurrentItem(this.dialog.selectedMinute, true);
        }
    }

    @Override
    public void onScrollingStarted(WheelView wheelView) {
    }
}
