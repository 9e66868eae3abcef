/*
 * Opens the personal zone of the user whose row was tapped in the find-friend list. The adapter's
 * item at that position must be a UserItem, or the cast fails.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.module.friend.been.UserItem;

class FindFriendItemClickListener implements AdapterView.OnItemClickListener {
	final FindFriendActivity activity;

	FindFriendItemClickListener(FindFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		UserItem info = (UserItem) adapter.getItemAtPosition(position);
		PersonalZoneActivity.start(activity.getContext(),
				info);
	}
}
