// A small working replacement of the android-wheel 1.x library (kankan.wheel.widget) on Android's own
// View: the days of one month, each formatted with a format and followed by its
// weekday (e.g. "05 周三"), optionally cut at a last day.
package kankan.wheel.widget;

import java.util.Calendar;

public class DayWeekWheelAdapter implements WheelAdapter {
	private static final String[] WEEKDAYS = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

	private final int year;
	/** Month as in Calendar.MONTH: 0 is January. */
	private final int month;
	private final String format;
	private final int days;

	public DayWeekWheelAdapter(int year, int month, String format) {
		this(year, month, format, -1);
	}

	/** maxDay > 0 shows only the days 1..maxDay of the month. */
	public DayWeekWheelAdapter(int year, int month, String format, int maxDay) {
		this.year = year;
		this.month = month;
		this.format = format;
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month, 1);
		int monthDays = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		days = maxDay > 0 ? Math.min(maxDay, monthDays) : monthDays;
	}

	@Override
	public String getItem(int index) {
		if (index < 0 || index >= days) {
			return null;
		}
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month, index + 1);
		String day = format != null ? String.format(format, index + 1) : Integer.toString(index + 1);
		return day + " " + WEEKDAYS[c.get(Calendar.DAY_OF_WEEK) - 1];
	}

	@Override
	public int getItemsCount() {
		return days;
	}

	@Override
	public int getMaximumLength() {
		return days > 0 ? getItem(days - 1).length() : 0;
	}
}
