package net.velrevo.yoyoapp.module.huodong.activity;

import net.velrevo.yoyoapp.ui.ScoreSelectCallback;

/**
 * Keeps the chosen score (1 to 5) and shows its description and the member's conduct it stands
 * for.
 */
class MemberScoreSelectListener implements ScoreSelectCallback {

	final HuodongMemberScoreActivity activity;

	MemberScoreSelectListener(HuodongMemberScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onValueChanged(int score) {
		if (score < 1 || score > activity.scoreDescs.length) {
			return;
		}
		activity.selectedScore = score;
		activity.descriptionText.setText(activity.scoreDescs[score - 1]);
		activity.remark = activity.memberDescs[score - 1];
	}
}
