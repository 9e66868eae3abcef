/*
 * Single-method callback interface; implementers receive a MainTabView in onTabSelected.
 */
package net.velrevo.yoyoapp.ui;

public interface TabSelectListener {
	public void onTabSelected(MainTabView tab);
}
