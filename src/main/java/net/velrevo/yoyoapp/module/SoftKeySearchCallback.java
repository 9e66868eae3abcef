/*
 * Turns the soft keyboard's search key into a call to SearchActivity.onSearchSubmit and reports it
 * handled; any other editor action returns false and is left to the text view's default handling.
 */
package net.velrevo.yoyoapp.module;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's search key searches for the typed keyword.
 */
class SoftKeySearchCallback implements TextView.OnEditorActionListener {
	final SearchActivity activity;

	SoftKeySearchCallback(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			activity.onSearchSubmit();
			return true;
		}
		return false;
	}
}
