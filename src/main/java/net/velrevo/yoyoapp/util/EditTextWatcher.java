package net.velrevo.yoyoapp.util;

import android.text.Editable;
import android.text.TextWatcher;

/** Shows or hides the clear icon of an InputEditTextView as its text changes. */
class EditTextWatcher implements TextWatcher {

	final InputEditTextView view;

	EditTextWatcher(InputEditTextView view) {
		this.view = view;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		view.updateIconVisibility(s);
	}
}
