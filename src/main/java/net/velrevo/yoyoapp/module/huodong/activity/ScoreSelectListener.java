/*
 * Records the score chosen on the rating widget and shows the matching description text.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import net.velrevo.yoyoapp.ui.ScoreSelectCallback;

/**
 * 评分监听器
 */
class ScoreSelectListener implements ScoreSelectCallback {

	/**
	 * 外部类
	 */
	final HuodongScoreActivity activity;

	/**
	 * 构造器
	 * 
	 * @param activity
	 *            外部类
	 */
	ScoreSelectListener(HuodongScoreActivity activity) {
		this.activity = activity;
	}

	/**
	 * 回调函数，获取评分，并更改描述控件内容
	 */
	@Override
	public void onValueChanged(int score) {
		activity.selectedScore = score;
		// Scores count from 1: score 1 shows scoreDescs[0], so score must lie between 1 and
		// scoreDescs.length.
		activity.descriptionText.setText(activity.scoreDescs[score - 1]);
	}

}
