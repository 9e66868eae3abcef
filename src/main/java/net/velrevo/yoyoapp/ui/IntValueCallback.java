package net.velrevo.yoyoapp.ui;

/**
 * Callback receiving a changed int value
 */
public interface IntValueCallback {
	/**
	 * Called when the value changed
	 * @param newValue the new value
	 */
	void onItemChanged(final int newValue);
}
