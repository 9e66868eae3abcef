package net.velrevo.yoyoapp.ui;

import android.view.View;

/**
 * Runs the owner's action for its action type.
 */
class BottomViewClickListener implements View.OnClickListener {
	final ActivityBottomView owner;

	BottomViewClickListener(ActivityBottomView owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		owner.onActionClick();
	}
}
