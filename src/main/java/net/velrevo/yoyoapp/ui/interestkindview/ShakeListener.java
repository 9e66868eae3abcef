/*
 * Receives the computed shake level each time it exceeds the detector's threshold.
 */
package net.velrevo.yoyoapp.ui.interestkindview;

public interface ShakeListener {
	public void onSpeedChanged(float speed);
}
