/*
 * Input filter that caps a name at 14 units as measured by StringUtils.getTextLength.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import net.velrevo.yoyoapp.util.StringUtils;

class NameLengthFilter implements InputFilter {

	final CreateCircleStep2Activity activity;

	NameLengthFilter(CreateCircleStep2Activity activity) {
		this.activity = activity;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		CharSequence sb = source;
		boolean keep = false;
		try {
			// Each pass builds the text the edit would produce and drops one trailing inserted
			// character while the result measures over 14. For example, pasting 5 characters where
			// only 2 fit trims end three times.
			do {
				keep = StringUtils
						.getTextLength(new SpannableStringBuilder(dest)
								.replace(dstart, dend,
										source.subSequence(start, end)).toString()) > 14;
				if (keep) {
					end = end - 1;
					sb = source.subSequence(start, end);
				}
			} while (keep);
		} catch (Exception e) {
			// Any exception during trimming makes the filter return null.
			sb = null;
		}
		return sb;
	}
}
