/*
 * Callback that receives the number of selected items each time SelectedItemAdapter notifies a
 * change.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

public interface SelectionCountListener {
	void onCountChanged(int count);
}
