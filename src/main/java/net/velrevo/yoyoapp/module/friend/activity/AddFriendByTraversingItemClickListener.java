/*
 * Turns a tap on a row of the activity's traversal list into a popup for that row's user, found by
 * position in the activity's adapter.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.module.friend.been.TraversingUserInfo;

class AddFriendByTraversingItemClickListener implements AdapterView.OnItemClickListener {

	final AddFriendByTraversingActivity activity;
	
	AddFriendByTraversingItemClickListener(
			AddFriendByTraversingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The cast assumes every adapter row is a TraversingUserInfo.
		TraversingUserInfo item = (TraversingUserInfo)activity.adapter.getItem(position);
		activity.showPopup(view, item);
	}

}
