/*
 * Refreshes the activity's count text with existCount plus the change reported by the adapter; for
 * example, existCount 3 and a change of 2 show 5.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.module.friend.adapter.SelectionCountListener;

class OrganizationPageListener implements SelectionCountListener {
	final ChooseOrganizationBaseActivity activity;

	OrganizationPageListener(ChooseOrganizationBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCountChanged(int change) {
		activity.updateCountText(activity.existCount + change);
	}
}
