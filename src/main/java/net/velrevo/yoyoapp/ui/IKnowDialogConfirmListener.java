/*
 * Default confirm-button handler that reads the dialog's confirmListener on each click and
 * forwards the click to it.
 */
package net.velrevo.yoyoapp.ui;

import android.view.View;

class IKnowDialogConfirmListener
  implements View.OnClickListener
{
  final IKnowDialog dialog;

  IKnowDialogConfirmListener(IKnowDialog dialog)
  {
    this.dialog = dialog;
  }

  public void onClick(View v)
  {
    this.dialog.confirmListener.onClick(v);
  }
}
