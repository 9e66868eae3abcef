/*
 * Closes the owning CircleActionManager's dialog on click without sending any request.
 */
package net.velrevo.yoyoapp.module;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	
	final CircleActionManager owner;
	
	DismissClickListener(CircleActionManager _owner) {
		owner = _owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.dialog.dismiss();
	}
};
