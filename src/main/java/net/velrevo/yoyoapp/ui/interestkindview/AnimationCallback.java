/*
 * Declares a single no-argument callback, onFinish, used to signal that something has finished.
 */
package net.velrevo.yoyoapp.ui.interestkindview;

public interface AnimationCallback {
	public void onFinish();
}
