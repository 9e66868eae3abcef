/*
 * Keeps the personal info screen current. A network-change broadcast re-requests the user info,
 * and a personal-info-changed broadcast on the user's own page reloads the current user and shows
 * the new nickname.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.util.BroadcastActions;

class InfoUpdateReceiver extends BroadcastReceiver {

	final PersonalInfoActivity activity;
	
	InfoUpdateReceiver(PersonalInfoActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		boolean isNetChangeAction = BroadcastActions.getNotifyInterentChanged().equals(action);
		if(isNetChangeAction)
		{
			activity.requestUserInfo();
		}else
		{
			if(BroadcastActions.getPersonalInfoChangedAction().equals(action)
					&& activity.isSelf )
			{
				activity.userItem = XmppUtils.getCurrentUser();
				String nickname = activity.userItem.getNickname();
				// Value view 0 holds the nickname, and it is the only row refreshed here.
				activity.getValueView(0).setText(nickname);
			}
		}
	}

}
