// A small working replacement of the android-wheel 1.x library (kankan.wheel.widget) on Android's own
// View: the numbers min..max, each formatted with a format.
package kankan.wheel.widget;

public class NumericWheelAdapter implements WheelAdapter {
	private final int minValue;
	private final int maxValue;
	private final String format;

	public NumericWheelAdapter(int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	@Override
	public String getItem(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		int value = minValue + index;
		return format != null ? String.format(format, value) : Integer.toString(value);
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	@Override
	public int getMaximumLength() {
		int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
		int len = Integer.toString(max).length();
		if (minValue < 0) {
			len++;
		}
		return format != null ? Math.max(len, String.format(format, maxValue).length()) : len;
	}
}
