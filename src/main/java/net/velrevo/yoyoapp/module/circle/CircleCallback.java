package net.velrevo.yoyoapp.module.circle;

/**
 * Told by a list of join applications when one application has been handled (accepted or
 * refused) and its row dropped, with the value the server's reply carried.
 */
public interface CircleCallback {
	void onApplyHandled(int value);
}
