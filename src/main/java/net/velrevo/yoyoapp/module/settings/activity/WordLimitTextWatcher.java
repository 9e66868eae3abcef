/*
 * Text watcher that counts the trimmed text with StringUtils.getWordCount and shows how much of a
 * 200 limit remains after each change. Past 200 it shows 0 and toasts a length warning built from
 * reasonEdit's hint.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.text.Editable;
import android.text.TextWatcher;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.util.StringUtils;
import net.velrevo.yoyoapp.util.ToastUtil;

// 输入字数限制
class WordLimitTextWatcher implements TextWatcher {


	final RecruitCentralityIndividualInfoActivity activity;

	WordLimitTextWatcher(RecruitCentralityIndividualInfoActivity activity){
		this.activity = activity;
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before,
							  int count) {
		String characterTxt = s.toString().trim();
		int wordNumber = StringUtils.getWordCount(characterTxt);
		// 限制输入字数

		if (wordNumber <= 200) {
			// The remainder is halved with integer division; a count of 51 gives (200 - 51) / 2 =
			// 74.
			activity.surplusCountText
					.setText((200 - wordNumber) / 2
							+ "x");
		} else {
			activity.surplusCountText
					.setText(0
							+ "x");

			ToastUtil.showToast(activity.reasonEdit
					.getHint().toString()
					+ activity.getResources().getString(
							R.string.length_limit)
					+ 200
					+ activity.getResources().getString(R.string.words));
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
