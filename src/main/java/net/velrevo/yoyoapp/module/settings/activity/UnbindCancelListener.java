/*
 * Cancel listener for the unbind dialog: it clears stored user info through UserPrefs and then
 * dismisses the unbind dialog.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;

import net.velrevo.yoyoapp.util.UserPrefs;

class UnbindCancelListener implements View.OnClickListener {
	
	final AccountSettingActivity activity; 

	UnbindCancelListener(AccountSettingActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		UserPrefs.getInstance(activity).clearUserInfo();
		activity.unbindDialog.dismiss();
	}

}
