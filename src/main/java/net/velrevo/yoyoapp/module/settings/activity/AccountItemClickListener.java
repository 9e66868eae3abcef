/*
 * Handles taps on the account settings list, choosing an action by row position: row 0 changes the
 * bound phone or shows a real-name hint, rows 1 and 2 either ask to unbind an already bound
 * account or start binding through the share manager, and row 3 opens password change. It reads
 * the binding flags and user names held by the activity and writes shareUtil and pendingText back
 * into it.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.util.ActivityLauncher;
import net.velrevo.yoyoapp.util.share.ThirdPartShareManager;

class AccountItemClickListener  implements AdapterView.OnItemClickListener{
	
	final AccountSettingActivity activity;
	
	AccountItemClickListener(AccountSettingActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
		Bundle bundle = new Bundle();
		/* 初始化分享组件 */
		activity.shareUtil = ThirdPartShareManager.getInstance(activity);
		switch (position) {
			case 0:
				// A flag of 1 means bound; any other value, such as 0, takes the else branch.
				if (activity.mobileBound == 1) {
					bundle.putString("phoneNumber", activity.mobileNumber);
					ActivityLauncher.startActivityWithBundle(activity, ChangeBindingPhoneActivity.class, false, bundle);
				} else {
					activity.showRealNameHint();
				}
				break;
			case 1:
				if (activity.sinaBound == 1) {
					activity.pendingText = activity.sinaUsername;
					activity.confirmUnbind(1, activity.pendingText);
				} else {
					activity.shareUtil.shareToThirdPart(1, true);
				}
				break;
			case 2:
				if (activity.tencentBound == 1) {
					activity.pendingText = activity.tencentUsername;
					activity.confirmUnbind(2, activity.pendingText);
				} else {
					activity.shareUtil.shareToThirdPart(2, true);
				}
				break;
			case 3:
				ActivityLauncher.openActivity(activity, ChangePasswordActivity.class);
				break;

		}
		
	}

}
