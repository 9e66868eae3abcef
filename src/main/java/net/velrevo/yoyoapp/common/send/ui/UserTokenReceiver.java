/*
 * Hides the loading hint on each broadcast it gets, then for the userToken action checks the
 * AddShareView box matching the thirdPartCode extra; that extra defaults to 0, which checks
 * neither box.
 */
package net.velrevo.yoyoapp.common.send.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;

class UserTokenReceiver extends BroadcastReceiver {
	final AddShareView shareView;

	UserTokenReceiver(AddShareView view) {
		super();
		shareView = view;
	}

	public void onReceive(Context context, Intent intent) {
		LoadingHint.hideHint();
		if (intent.getAction().equals("userToken")) {
			shareView.updateCheckBox(intent.getIntExtra("thirdPartCode", 0));
		}
	}
}
