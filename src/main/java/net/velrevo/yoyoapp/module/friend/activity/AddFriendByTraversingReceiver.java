/*
 * Bridges two broadcasts into the add-friend-by-traversing screen: users found by the traversal
 * are handed to the activity's traversing view, and users who have just become friends are marked
 * as such in its adapter. The receiver keeps only a reference to the activity and reads its view
 * and adapter fields directly, so it must be registered while those are set.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.velrevo.yoyoapp.module.friend.been.TraversingUserInfo;
import net.velrevo.yoyoapp.util.BroadcastActions;

class AddFriendByTraversingReceiver extends BroadcastReceiver {
	final AddFriendByTraversingActivity activity;

	AddFriendByTraversingReceiver(AddFriendByTraversingActivity activity) {
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (BroadcastActions.addFriendByTraversingDataAction.equals(action)) {
			// The user info is read from an extra whose key is the action string itself, not a
			// separate key constant.
			TraversingUserInfo userInfo = (TraversingUserInfo) intent.getSerializableExtra(BroadcastActions.addFriendByTraversingDataAction);
			this.activity.traversingView.addUser(userInfo);
		} else if (BroadcastActions.newFriendAction.equals(action)) {
			String userId = intent.getStringExtra(BroadcastActions.idKey);
			// Ids the adapter does not hold give null and are ignored, so friend notices for users
			// not on screen change nothing.
			TraversingUserInfo userInfo = this.activity.adapter.findUserInfo(userId);
			if (userInfo != null) {
				userInfo.setFriend(true);
				this.activity.adapter.notifyDataSetChanged();
			}
		}
	}
}
