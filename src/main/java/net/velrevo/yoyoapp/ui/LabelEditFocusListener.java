/*
 * Focus handler that stores the new focus state on the LabelEditView first, so the
 * updateClearButton call that follows sees it with the current text.
 */
package net.velrevo.yoyoapp.ui;

import android.view.View;

class LabelEditFocusListener
  implements View.OnFocusChangeListener
{
  final LabelEditView view;

  LabelEditFocusListener(LabelEditView view)
  {
    this.view = view;
  }

  public void onFocusChange(View v, boolean hasFocus)
  {
    this.view.focused = hasFocus;
    this.view.updateClearButton(this.view.editText.getText());
  }
}
