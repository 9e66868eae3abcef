/*
 * Handles a choice in the manager screen's dialog: row 0 opens the recruit screen and row 1 opens
 * the retirement screen with argument 2.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.module.circle.activity.RetirementApplyActivity;

/**
 * 对话框选项事件监听器
 *
 */
class ChoiceDialogListener implements AdapterView.OnItemClickListener {
	final CircleManagerVrvgActivity activity;

	ChoiceDialogListener(CircleManagerVrvgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		switch (position) {
		case 0:
			CircleRecruitActivity.start(activity, activity.circleId, activity.userId);
			break;
		case 1:
			RetirementApplyActivity.start(activity, activity.circleId, 2);
			break;
		default:
			break;
		}
		// Runs after the switch for every position, including unlisted ones, so the dialog always
		// closes and the manager activity always finishes.
		activity.dialog.dismiss();
		activity.finish();
	}
}
