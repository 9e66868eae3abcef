/*
 * Default close-button handler that forwards the click to the dialog's confirmListener, just as
 * the confirm button does.
 */
package net.velrevo.yoyoapp.ui;

import android.view.View;

class IKnowDialogCloseListener
  implements View.OnClickListener
{
  final IKnowDialog dialog;

  IKnowDialogCloseListener(IKnowDialog dialog)
  {
    this.dialog = dialog;
  }

  public void onClick(View v)
  {
    this.dialog.confirmListener.onClick(v);
  }
}
