/*
 * Callback told whether the circle info should be expanded (true) or collapsed (false).
 */
package net.velrevo.yoyoapp.module.circle.fragment;

public interface ToggleListener {
	public void onToggle(boolean expandCircleInfo);
}
