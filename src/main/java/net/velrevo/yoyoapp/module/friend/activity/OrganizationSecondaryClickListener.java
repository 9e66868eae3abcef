/*
 * Sends a tap in the secondary list to the sub fragment's listener as a tab selection, shifted
 * down by two; for example, row 4 selects tab 2, and rows 0 and 1 map to -2 and -1.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;
import android.widget.AdapterView;

class OrganizationSecondaryClickListener implements AdapterView.OnItemClickListener {
	final ChooseOrganizationBaseActivity activity;

	OrganizationSecondaryClickListener(ChooseOrganizationBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		activity.subFragment.getListener().onTabSelected(index - 2);
	}
}
