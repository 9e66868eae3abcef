/*
 * Text watcher that updates the label showing how many characters are left each time the reason
 * changes.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.text.Editable;
import android.text.TextWatcher;

import net.velrevo.yoyoapp.util.StringUtils;

/**
 * Shows how many characters are left of the 60-byte reason (two bytes a character).
 */
class MemberScoreTextWatcher implements TextWatcher {

	final HuodongMemberScoreActivity activity;

	MemberScoreTextWatcher(HuodongMemberScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		int length = StringUtils.getLength(s.toString().trim());
		// Example: a getLength of 10 on the trimmed text gives (60-10+1)/2 = 25, and 59 gives 1;
		// anything over 60 shows "0x".
		activity.countText.setText(length <= 60 ? (60 - length + 1) / 2 + " x" : "0x");
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
