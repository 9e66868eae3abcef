/*
 * On the impression-changed broadcast, re-requests the impression activity's impressions. When the
 * intent carries an ImpressionFriendItem under that same action key, it also replaces the
 * activity's friend item. Other actions are ignored.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.velrevo.yoyoapp.module.friend.been.ImpressionFriendItem;
import net.velrevo.yoyoapp.util.BroadcastActions;

class ImpressionUpdateReceiver extends BroadcastReceiver {

	final PersonalImpressionActivity activity;
	
	ImpressionUpdateReceiver(PersonalImpressionActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		if(BroadcastActions.getImpressionHadChangedAction().equals(action))
		{
			activity.requestImpressions();
			ImpressionFriendItem item = (ImpressionFriendItem)intent.getSerializableExtra(BroadcastActions.getImpressionHadChangedAction());
			if(item != null)
			{
				activity.friendItem = item;
			}
		}
	}

}
