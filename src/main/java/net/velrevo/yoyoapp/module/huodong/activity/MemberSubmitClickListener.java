package net.velrevo.yoyoapp.module.huodong.activity;

import android.view.View;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.util.ToastUtil;

/**
 * Sends the member's score, with the conduct of the chosen score as detail and the typed text as
 * the reason; nothing is sent before a score is chosen.
 */
class MemberSubmitClickListener implements View.OnClickListener {

	final HuodongMemberScoreActivity activity;

	MemberSubmitClickListener(HuodongMemberScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.selectedScore == 0) {
			ToastUtil.showToast("请评分");
			return;
		}
		LoadingHint.showHint(activity);
		activity.submitScore(activity.selectedScore, activity.remark,
				activity.replyEdit.getText().toString().trim());
	}
}
