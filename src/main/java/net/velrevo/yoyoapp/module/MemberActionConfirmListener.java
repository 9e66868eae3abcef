package net.velrevo.yoyoapp.module;

import android.view.View;

/**
 * Confirm button for a member action in a circle (set or revoke manager, remove, resign): closes
 * the dialog and sends the action for the member at the given list position.
 */
public class MemberActionConfirmListener implements View.OnClickListener {

	final CircleActionManager owner;
	private final int groupPosition;
	private final int position;
	private final int operationType;
	private final String circleId;
	private final String userName;

	public MemberActionConfirmListener(CircleActionManager owner, int groupPosition, int position, int operationType,
			String circleId, String userName) {
		this.owner = owner;
		this.groupPosition = groupPosition;
		this.position = position;
		this.operationType = operationType;
		this.circleId = circleId;
		this.userName = userName;
	}

	@Override
	public void onClick(View v) {
		if (owner.dialog != null) {
			owner.dialog.dismiss();
		}
		owner.handleCircleOperation(v.getContext(), operationType, groupPosition, position, circleId, userName);
	}
}
