/*
 * Cancel button of MemberIntroduceActivity's real-name dialog: it dismisses the dialog and opens
 * nothing.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;

/**
 * 绑定手机取消监听器
 * 
 */
class MemberIntroduceDismissListener implements View.OnClickListener {
	final MemberIntroduceActivity activity;

	MemberIntroduceDismissListener(MemberIntroduceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.realNameDialog.dismiss();
	}
}
