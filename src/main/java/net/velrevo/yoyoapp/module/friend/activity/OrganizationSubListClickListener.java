/*
 * Sends a tap to the main fragment's listener field as a tab selection shifted down by one; for
 * example, row 2 selects tab 1.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;
import android.widget.AdapterView;

class OrganizationSubListClickListener implements AdapterView.OnItemClickListener {
	final ChooseOrganizationBaseActivity activity;

	OrganizationSubListClickListener(ChooseOrganizationBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		activity.mainFragment.listener.onTabSelected(index - 1);
	}
}
