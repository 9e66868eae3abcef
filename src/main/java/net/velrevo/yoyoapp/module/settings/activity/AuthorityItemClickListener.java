/*
 * Routes taps on the creator-authority list to other screens. It chooses the target from the row
 * position and from activity.status, which AuthorityResponseHandler fills from the reply's recruit
 * status. Row 0 opens the retirement screen only for status 0 and otherwise shows one of two
 * toasts. Row 1 opens one of three screens for statuses 0 to 3.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.activity.ApplyMasterMembersActivity;
import net.velrevo.yoyoapp.module.circle.activity.RetirementApplyActivity;
import net.velrevo.yoyoapp.util.ToastUtil;

/**
 * 选项事件监听器
 *
 */
class AuthorityItemClickListener implements AdapterView.OnItemClickListener {
	final CircleCreatorAuthorityActivity activity;

	AuthorityItemClickListener(CircleCreatorAuthorityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		switch (position) {
		// 退休管理
		case 0:
			// Only status 0 opens the retirement screen, passing 2 as the third argument. Status 1
			// gets the first toast, and every other value, including 2 and 3, gets the second.
			if (activity.status == 0) {
				RetirementApplyActivity.start(activity, activity.circleId, 2);
			}
			else if (activity.status == 1) {
				ToastUtil.showToast(activity.getString(R.string.toast_resc_not_apoint_master));
			}
			else {
				ToastUtil.showToast(activity.getString(R.string.toast_fieldwork_not_apoint_master));
			}
			break;

		// 招募管理
		case 1:
			// Statuses 2 and 3 open the same manager screen and differ only in the third argument,
			// 1 versus 0. Any other value, e.g. -1 or 4, does nothing.
			switch (activity.status) {
			case 0:
				CircleRecruitActivity.start(activity, activity.circleId, activity.userId);
				break;
			case 1:
				ApplyMasterMembersActivity.start(activity, activity.circleId);
				break;

			case 2:
				CircleManagerVrvgActivity.start(activity, activity.circleId, 1);
				break;
			case 3:
				CircleManagerVrvgActivity.start(activity, activity.circleId, 0);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}
}
