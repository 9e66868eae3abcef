package net.velrevo.yoyoapp.ui;

import android.view.View;

/**
 * Records the focus state and then refreshes the view against the current text.
 */
class LabelEditFocusListener
  implements View.OnFocusChangeListener
{
  final LabelEditView view;

  LabelEditFocusListener(LabelEditView paramLabelEditText)
  {
    this.view = paramLabelEditText;
  }

  public void onFocusChange(View paramView, boolean paramBoolean)
  {
    this.view.focused = paramBoolean;
    LabelEditView localLabelEditText = this.view;
    localLabelEditText.updateClearButton(this.view.editText.getText());
  }
}
