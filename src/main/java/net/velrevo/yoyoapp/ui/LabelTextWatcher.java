package net.velrevo.yoyoapp.ui;

import android.text.Editable;
import android.text.TextWatcher;

/** Shows the clear button of a LabelEditView while it has text. */
class LabelTextWatcher implements TextWatcher {

	final LabelEditView view;

	LabelTextWatcher(LabelEditView view) {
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
		view.updateClearButton(s);
	}
}
