/*
 * Keeps the count of characters left on the description edit screen current after each change to
 * the field.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Typing the description updates the count of characters left.
 */
class UpdateDescriptionTextWatcher implements TextWatcher {
	final UpdateCircleDesInfoActivity activity;

	UpdateDescriptionTextWatcher(UpdateCircleDesInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The full text is passed on every change, and unlike the creation form, no button state
		// is re-checked here.
		activity.updateSurplusCount(s.toString());
	}
}
