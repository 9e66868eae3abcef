/*
 * On a contact-change broadcast, reloads the people list from the first page, but only when the
 * activity shows fans or followers; other contact types ignore it.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.velrevo.yoyoapp.util.BroadcastActions;
import net.velrevo.yoyoapp.util.YoYoEnum.ContactType;

class OnlinePeopleReceiver extends BroadcastReceiver {

	final OnlinePeopleActivity activity;
	
	OnlinePeopleReceiver(OnlinePeopleActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		if(BroadcastActions.getContactChangeActionOrKey().equals(action)){
			if(activity.contactType == ContactType.Fans
					|| activity.contactType == ContactType.Followers
					){
				activity.page = 1;
				// Resetting lastTime along with the page restarts the time-based paging.
				activity.lastTime = 0;
				activity.loadData();
			}
		}
	}

}
