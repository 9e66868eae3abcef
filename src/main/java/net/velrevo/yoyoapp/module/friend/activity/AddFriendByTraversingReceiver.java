package net.velrevo.yoyoapp.module.friend.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.velrevo.yoyoapp.module.friend.been.TraversingUserInfo;
import net.velrevo.yoyoapp.util.BroadcastActions;

/**
 * Routes two broadcasts into the owning activity. New traversal results go to the traversing view.
 * New-friend notices mark the matching list row as a friend.
 */
class AddFriendByTraversingReceiver extends BroadcastReceiver {
	final AddFriendByTraversingActivity activity;

	AddFriendByTraversingReceiver(AddFriendByTraversingActivity paramAddFriendByTraversingActivity) {
		this.activity = paramAddFriendByTraversingActivity;
	}

	public void onReceive(Context paramContext, Intent paramIntent) {
		String str = paramIntent.getAction();
		if (BroadcastActions.addFriendByTraversingDataAction.equals(str)) {
			// The user object is stored under the action string itself, not under a separate key.
			TraversingUserInfo localTraversingUserInfo = (TraversingUserInfo) paramIntent.getSerializableExtra(BroadcastActions.addFriendByTraversingDataAction);
			this.activity.traversingView.addUser(localTraversingUserInfo);
		} else if (BroadcastActions.newFriendAction.equals(str)) {
			String strId = paramIntent.getStringExtra(BroadcastActions.idKey);
			TraversingUserInfo localTraversingUserInfo = this.activity.adapter.findUserInfo(strId);
			// A null result means the user is not in the list, so nothing is redrawn.
			if (localTraversingUserInfo != null) {
				localTraversingUserInfo.setFriend(true);
				this.activity.adapter.notifyDataSetChanged();
			}
		}
	}
}
