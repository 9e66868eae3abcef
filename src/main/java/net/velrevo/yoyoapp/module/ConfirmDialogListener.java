/*
 * Holds a topic operation's arguments from the moment showOperateDialog builds the dialog until
 * the confirm tap, then hands them to CircleActionManager.handleTopicOperation.
 */
package net.velrevo.yoyoapp.module;

import android.content.Context;
import android.view.View;

/**
 * Confirm button of showOperateDialog: closes the dialog and sends the topic operation without
 * asking again.
 */
class ConfirmDialogListener implements View.OnClickListener {

	final CircleActionManager owner;
	private final Context context;
	private final int operatePosition;
	private final int operationType;
	private final String activityId;
	private final String circleId;
	private final String operateId;

	ConfirmDialogListener(CircleActionManager _owner, Context context, int operatePosition, int operationType,
			String activityId, String circleId, String operateId) {
		owner = _owner;
		this.context = context;
		this.operatePosition = operatePosition;
		this.operationType = operationType;
		this.activityId = activityId;
		this.circleId = circleId;
		this.operateId = operateId;
	}

	@Override
	public void onClick(View v) {
		// owner.dialog must still be set here; it is dismissed before the operation is sent.
		owner.dialog.dismiss();
		// The stored values pass unchanged, so the operation acts on the row chosen when the
		// dialog opened.
		owner.handleTopicOperation(context, operatePosition, operationType, activityId, circleId, operateId, false);
	}
}
