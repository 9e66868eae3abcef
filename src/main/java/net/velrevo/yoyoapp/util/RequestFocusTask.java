package net.velrevo.yoyoapp.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** Posted to the edit text: focuses it on the UI thread and opens the soft keyboard for it. */
class RequestFocusTask implements Runnable {

	private final EditText text;

	RequestFocusTask(EditText text) {
		this.text = text;
	}

	@Override
	public void run() {
		text.post(new Runnable() {
			@Override
			public void run() {
				text.requestFocus();
				InputMethodManager imm = (InputMethodManager) text.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) imm.showSoftInput(text, InputMethodManager.SHOW_IMPLICIT);
			}
		});
	}
}
