/*
 * Submits the activity rating with the selected score, the description text and the trimmed reply,
 * after checking that a score was chosen.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.view.View;
import android.view.View.OnClickListener;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.util.ToastUtil;

/**
 * 提交评分按钮点击事件
 */
class ScoreSubmitClickListener implements OnClickListener {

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
	ScoreSubmitClickListener(HuodongScoreActivity activity) {
		this.activity = activity;
	}

	/**
	 * 监听器方法
	 */
	@Override
	public void onClick(View v) {
		// selectedScore 0 means no score was picked, so only a prompt toast is shown and no
		// request is sent.
		if (0 == activity.selectedScore) {
			ToastUtil.showToast("请评分");
			return;
		}

		LoadingHint.showHint(activity);

		// Both texts are trimmed before sending, so leading and trailing spaces are not submitted.
		activity.submitScore(activity.huodongId, activity.selectedScore,
				activity.descriptionText.getText().toString().trim(),
				activity.replyEdit.getText().toString().trim());
		return;
	}

}
