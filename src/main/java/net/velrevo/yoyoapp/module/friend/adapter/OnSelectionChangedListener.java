/*
 * Receives the per-group Default or Checked states after FriendResultAdapter changes a selection.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import java.util.List;

import net.velrevo.yoyoapp.ui.traversing.TestResultView.Type;

public interface OnSelectionChangedListener {
	void onSelectionChanged(List<Type> selectionStates);
}
