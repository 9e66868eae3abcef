/*
 * Handles taps in MemberIntroduceActivity's menu dialog, where rows 0, 1 and 2 open the records,
 * authority and member-way screens.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.util.ActivityLauncher;

/**
 * 菜单点击监听器
 * 
 */
class MemberIntroduceMenuClickListener implements AdapterView.OnItemClickListener {
	final MemberIntroduceActivity activity;

	MemberIntroduceMenuClickListener(MemberIntroduceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			ActivityLauncher.openActivity(activity, MemberTakeNotesActivity.class);
		} else if (position == 1) {
			ActivityLauncher.openActivity(activity, MemberAuthorityActivity.class);
		} else if (position == 2) {
			ActivityLauncher.openActivity(activity, MemberWayActivity.class);
		}
		// The dialog is dismissed after any tap, including rows that open nothing.
		activity.menuDialog.dismiss();
	}
}
