/*
 * Input filter for a FaceEditText that always returns null, which under the InputFilter contract
 * accepts every edit unchanged.
 */
package net.velrevo.yoyoapp.ui.faceview;

import android.text.InputFilter;
import android.text.Spanned;

class EmojiInputFilter implements InputFilter {
	final FaceEditText editText;

	EmojiInputFilter(FaceEditText editText) {
		this.editText = editText;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		return null;
	}

}
