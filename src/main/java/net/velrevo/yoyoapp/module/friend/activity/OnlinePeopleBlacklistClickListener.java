/*
 * Handles a choice in the blacklist menu. It closes the menu and shows the blacklist confirmation
 * dialog for the selected user, passing in the activity's report dialog and list handler.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.module.friend.utils.ContactActionUtil;

class OnlinePeopleBlacklistClickListener implements AdapterView.OnItemClickListener {

	final OnlinePeopleActivity activity;
	
	OnlinePeopleBlacklistClickListener(OnlinePeopleActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v,
			int position, long id) {
		activity.blacklistMenu.dismiss();
		// Relies on selectedUser, which the long-click listener sets before it opens this menu.
		ContactActionUtil.showBalcklistHintDialog(activity.getContext(), activity.reportDialog, activity.listHandler, activity.selectedUser.getUsername());
	}

}
