/*
 * Click handler that empties the owning InputEditTextView's text field and gives that field focus
 * again.
 */
package net.velrevo.yoyoapp.util;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {
    final InputEditTextView view;

    ClearTextClickListener(InputEditTextView view) {
        this.view = view;
    }

    public void onClick(View v) {
        view.editText.setText("");
        view.focusEditText(view.editText);
    }
}
