/*
 * Click listener that hides the group dialog by calling showGroupDialog(false) on the view.
 */
package net.velrevo.yoyoapp.ui.traversing;

import android.view.View;

class ClickHideListener implements View.OnClickListener {

	final TraversingView view;
	
	ClickHideListener(TraversingView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.showGroupDialog(false);
	}
}
