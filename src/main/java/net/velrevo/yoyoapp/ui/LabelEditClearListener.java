/*
 * Clear-button handler that empties the LabelEditView's text, then asks that view to put focus
 * back on its editor.
 */
package net.velrevo.yoyoapp.ui;

import android.view.View;

class LabelEditClearListener
  implements View.OnClickListener
{
  final LabelEditView view;

  LabelEditClearListener(LabelEditView view)
  {
    this.view = view;
  }

  public void onClick(View v)
  {
    this.view.editText.setText("");
    this.view.requestEditFocus();
  }
}
