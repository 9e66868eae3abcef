// A small working replacement of the android-wheel 1.x library (kankan.wheel.widget) on Android's own
// View: told when a wheel starts and stops scrolling.
package kankan.wheel.widget;

public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
