/*
 * Runs a user search with the search bar text, starting at load count 1 and creating the separate
 * search adapter on first use; an empty query does nothing.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.text.TextUtils;
import android.view.View;

import net.velrevo.yoyoapp.module.friend.adapter.ContactUserListAdapter;

class OnlinePeopleSearchClickListener implements View.OnClickListener {

	final OnlinePeopleActivity activity;
	
	OnlinePeopleSearchClickListener(OnlinePeopleActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CharSequence query = activity.searchBar.getText();
		if (!TextUtils.isEmpty(query)) {
			if (activity.backupAdapter == null) {
				// Created once and attached to the search bar, so later searches reuse it and
				// results go there instead of the main adapter.
				activity.backupAdapter = new ContactUserListAdapter(activity.contactType);
				activity.searchBar.setAdapter(activity.backupAdapter);
			}
			activity.loadCount = 1;
			activity.requestUsers(0, activity.loadCount,
					5,
					query.toString());
		}
	}

}
