/*
 * Back button of MemberWayActivity: it calls finish to close the screen, with no other work.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;

/**
 * 关闭页面
 * 
 */
class MemberWayBackListener implements View.OnClickListener {
	final MemberWayActivity activity;

	MemberWayBackListener(MemberWayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
