package net.velrevo.yoyoapp.module;

import android.view.View;
import android.widget.AdapterView;

/**
 * Rows of the member popup of showPopupMenu; the row's value is the action code.
 */
class PopupItemListener implements AdapterView.OnItemClickListener {

	final CircleActionManager owner;
	final int operatePosition;

	PopupItemListener(CircleActionManager _owner, int operatePosition) {
		owner = _owner;
		this.operatePosition = operatePosition;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		owner.handleMenuItemClick(parent, view, position, id);
	}
}
