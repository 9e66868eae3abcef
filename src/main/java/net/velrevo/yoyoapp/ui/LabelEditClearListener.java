package net.velrevo.yoyoapp.ui;

import android.view.View;

/**
 * Empties the text, then tells the view it was cleared.
 */
class LabelEditClearListener
  implements View.OnClickListener
{
  final LabelEditView view;

  LabelEditClearListener(LabelEditView paramLabelEditText)
  {
    this.view = paramLabelEditText;
  }

  public void onClick(View paramView)
  {
    this.view.editText.setText("");
    this.view.requestEditFocus();
  }
}
