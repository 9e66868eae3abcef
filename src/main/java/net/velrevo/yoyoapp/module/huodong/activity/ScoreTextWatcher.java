/*
 * Watches the reply box and shows how much input is left against a limit of 160, measured with
 * StringUtils.getLength on the trimmed text.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.text.Editable;
import android.text.TextWatcher;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.util.StringUtils;
import net.velrevo.yoyoapp.util.ToastUtil;

/**
 * 回复输入框内容监听
 */
class ScoreTextWatcher implements TextWatcher {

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
	ScoreTextWatcher(HuodongScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * 监听器方法
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		int length = StringUtils.getLength(s.toString().trim());
		if (length <= 160) {
			// The remaining count is (160 - length + 1) / 2 in integer math; for example length
			// 100 gives 61 / 2 = 30, and length 160 gives 0.
			activity.countText.setText((160 - length + 1) / 2
					+ " x");
		} else {
			// Above the limit the counter reads 0, and each change shows a toast built from the
			// box hint and the length-limit strings.
			activity.countText.setText("0x");
			ToastUtil.showToast(activity.replyEdit.getHint().toString()
					+ activity.getResources().getString(R.string.length_limit)
					+ 160
					+ activity.getResources().getString(R.string.words));
		}
	}

}
