/*
 * Opens BindingPhoneActivity from the real-name dialog, passing 0 as its second argument, then
 * dismisses that dialog on MemberIntroduceActivity.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;

/**
 * 绑定手机监听器
 * 
 */
class MemberIntroduceBindPhoneListener implements View.OnClickListener {
	final MemberIntroduceActivity activity;

	MemberIntroduceBindPhoneListener(MemberIntroduceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		BindingPhoneActivity.launch(activity.getContext(), 0);
		activity.realNameDialog.dismiss();
	}
}
