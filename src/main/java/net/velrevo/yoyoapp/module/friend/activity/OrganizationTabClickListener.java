/*
 * Whatever item is tapped, it shows the main fragment and hides the sub fragment in a single
 * fragment transaction; the tapped index and id are not used.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

class OrganizationTabClickListener implements AdapterView.OnItemClickListener {
	final ChooseOrganizationBaseActivity activity;

	OrganizationTabClickListener(ChooseOrganizationBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
		ft.show(activity.mainFragment);
		ft.hide(activity.subFragment);
		ft.commit();
	}
}
