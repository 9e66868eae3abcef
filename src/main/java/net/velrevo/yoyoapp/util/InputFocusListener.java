/*
 * Focus listener that enables the owning InputEditTextView's icon only while its field has focus,
 * and recomputes the icon's visibility from the current text.
 */
package net.velrevo.yoyoapp.util;

import android.view.View;

class InputFocusListener implements View.OnFocusChangeListener {
    final InputEditTextView view;

    InputFocusListener(InputEditTextView view) {
        this.view = view;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        view.iconEnabled = hasFocus;
        view.updateIconVisibility(view.editText.getText());
    }
}
