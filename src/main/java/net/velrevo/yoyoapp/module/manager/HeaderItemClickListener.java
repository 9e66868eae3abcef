package net.velrevo.yoyoapp.module.manager;

import android.view.View;
import android.widget.AdapterView;

/**
 * The header rows of private circle member management: row 0 opens the join applications, row 1
 * invites friends.
 */
class HeaderItemClickListener implements AdapterView.OnItemClickListener {
	final ManagePrivateCircleMemberFragment fragment;

	HeaderItemClickListener(ManagePrivateCircleMemberFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			fragment.openJoinApply();
		} else if (position == 1) {
			fragment.inviteFriends();
		}
	}
}
