package net.velrevo.yoyoapp.module.common;

import android.text.InputFilter;
import android.text.Spanned;

import net.velrevo.yoyoapp.util.StringUtils;

/**
 * Caps the input at the screen's maxLength counted as StringUtils.getStringLength does (a wide
 * character counts 2), i.e. at most maxLength * 2; extra characters are dropped.
 */
class LengthInputFilter implements InputFilter {

	final InputTextActivity activity;

	LengthInputFilter(InputTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		int max = activity.updateInfo.maxLength * 2;
		String kept = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()).toString();
		int length = StringUtils.getStringLength(kept);
		int i = start;
		for (; i < end; i++) {
			int width = StringUtils.getStringLength(String.valueOf(source.charAt(i)));
			if (length + width > max) {
				break;
			}
			length += width;
		}
		return i == end ? null : source.subSequence(start, i);
	}
}
