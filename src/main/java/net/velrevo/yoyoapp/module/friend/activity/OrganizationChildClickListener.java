/*
 * Forwards a child tap in the organization expandable list to the main fragment's listener as a
 * group and child position. Returning false leaves the click marked unhandled, so the list's
 * default child-click handling still runs.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;
import android.widget.ExpandableListView;

class OrganizationChildClickListener implements ExpandableListView.OnChildClickListener {
	final ChooseOrganizationBaseActivity activity;

	OrganizationChildClickListener(ChooseOrganizationBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		activity.mainFragment.getListener().onRangeChanged(groupPosition, childPosition);
		return false;
	}
}
