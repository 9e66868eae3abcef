package net.velrevo.yoyoapp.module.huodong.activity;

import android.text.Editable;
import android.text.TextWatcher;

import net.velrevo.yoyoapp.util.StringUtils;

/**
 * Counts the reason's length (two units a Chinese character) and shows it against the 60
 * characters allowed.
 */
class ReasonWatcher implements TextWatcher {

	final HuodongEndSubmitActivity activity;

	ReasonWatcher(HuodongEndSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.reasonLength = StringUtils.getLength(s.toString());
		activity.centralityText.setText((activity.reasonLength + 1) / 2 + "/60");
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
