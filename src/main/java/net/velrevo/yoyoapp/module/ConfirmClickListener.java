package net.velrevo.yoyoapp.module;

import android.view.View;

/**
 * Confirm button of the owner's dialog.
 */
class ConfirmClickListener implements View.OnClickListener {
	
	final CircleActionManager owner;
	
	ConfirmClickListener(CircleActionManager _owner) {
		owner = _owner;
	}
	
	@Override
	public void onClick(View v) {
		// Fields are read at click time and must be set before the dialog is shown. "0" is the
		// operate type.
		owner.requestAttendance(owner.operatePosition, owner.memberId, owner.operateName,	"0");
		// Runs after the request, so an exception from requestAttendance leaves the dialog open.
		owner.dialog.dismiss();
	}
};
