// A small working replacement of the android-wheel 1.x library (kankan.wheel.widget) on Android's own
// View: the items a WheelView shows.
package kankan.wheel.widget;

public interface WheelAdapter {
	int getItemsCount();

	String getItem(int index);

	/** The longest item's length in characters, 0 or less when unknown. */
	int getMaximumLength();
}
