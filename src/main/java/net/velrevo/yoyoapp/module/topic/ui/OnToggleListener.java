/*
 * Callback told whether the target is expanded after a toggle.
 */
package net.velrevo.yoyoapp.module.topic.ui;

public interface OnToggleListener {
	void onToggled(boolean isExpanded);
}
