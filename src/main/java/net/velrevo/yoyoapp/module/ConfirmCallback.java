package net.velrevo.yoyoapp.module;

import android.view.View;

/**
 * Confirm button of showConfirmDialog: closes the dialog and runs the confirmed operation.
 */
class ConfirmCallback implements View.OnClickListener {

	final CircleActionManager owner;
	private final int operationType;

	ConfirmCallback(CircleActionManager _owner, int operationType) {
		owner = _owner;
		this.operationType = operationType;
	}

	@Override
	public void onClick(View v) {
		owner.dialog.dismiss();
		owner.executeOperation(operationType);
	}
}
