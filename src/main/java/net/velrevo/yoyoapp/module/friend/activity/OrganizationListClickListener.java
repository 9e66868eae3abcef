/*
 * Sends a tap in this list to the main fragment's listener as a tab selection, shifted down by
 * one; for example, row 3 selects tab 2.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;
import android.widget.AdapterView;

class OrganizationListClickListener implements AdapterView.OnItemClickListener {
	final ChooseOrganizationBaseActivity activity;

	OrganizationListClickListener(ChooseOrganizationBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		activity.mainFragment.getListener().onTabSelected(index - 1);
	}
}
