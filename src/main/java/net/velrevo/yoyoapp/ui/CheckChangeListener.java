/*
 * Callback told the new checked state after a NoFocusCheckBox changes.
 */
package net.velrevo.yoyoapp.ui;

public abstract interface CheckChangeListener  {
	abstract void onCheckChanged(NoFocusCheckBox checkBox, boolean checked);
}
