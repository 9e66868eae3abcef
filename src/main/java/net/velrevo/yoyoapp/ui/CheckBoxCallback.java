/*
 * Callback told the current checked state when a NoFocusCheckBox is clicked.
 */
package net.velrevo.yoyoapp.ui;

public abstract interface CheckBoxCallback{
	abstract void onCheckClicked(NoFocusCheckBox checkBox, boolean checked);
}
