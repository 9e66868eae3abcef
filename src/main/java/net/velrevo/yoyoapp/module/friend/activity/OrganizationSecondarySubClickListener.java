/*
 * Sends a tap to the sub fragment's listener field directly, not through getListener, as a tab
 * selection shifted down by one; for example, row 1 selects tab 0.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;
import android.widget.AdapterView;

class OrganizationSecondarySubClickListener implements AdapterView.OnItemClickListener {
	final ChooseOrganizationBaseActivity activity;

	OrganizationSecondarySubClickListener(ChooseOrganizationBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		activity.subFragment.listener.onTabSelected(index - 1);
	}
}
