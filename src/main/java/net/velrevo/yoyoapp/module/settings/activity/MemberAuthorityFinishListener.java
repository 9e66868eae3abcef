/*
 * Click listener that closes MemberAuthorityActivity by calling finish, with no other work.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;

/**
 * 点击关闭页面监听器
 */
class MemberAuthorityFinishListener implements View.OnClickListener {
	final MemberAuthorityActivity activity;

	MemberAuthorityFinishListener(MemberAuthorityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
