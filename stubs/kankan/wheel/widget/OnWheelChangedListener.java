// A small working replacement of the android-wheel 1.x library (kankan.wheel.widget) on Android's own
// View: told when a wheel's current item changes.
package kankan.wheel.widget;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
