package net.velrevo.yoyoapp.module.circle.activity;

import net.velrevo.yoyoapp.module.circle.CircleCallback;
import net.velrevo.yoyoapp.module.circle.CircleConstants;

/**
 * An application was handled and dropped from the list: the private circle counts as changed
 * (its screens reload when this one closes) and the list's footer and hint follow the new count.
 */
class PrivateApplyItemClickListener implements CircleCallback {
	final PrivateCircleJoininApplyActivity activity;

	PrivateApplyItemClickListener(PrivateCircleJoininApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onApplyHandled(int value) {
		CircleConstants.privateCircleChanged = true;
		activity.updateFooter();
	}
}
