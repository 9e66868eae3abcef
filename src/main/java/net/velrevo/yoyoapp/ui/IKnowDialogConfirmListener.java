package net.velrevo.yoyoapp.ui;

import android.view.View;

/**
 * Delegates the confirm click to the dialog's confirmListener, which must not be null.
 */
class IKnowDialogConfirmListener
  implements View.OnClickListener
{
  final IKnowDialog dialog;

  IKnowDialogConfirmListener(IKnowDialog paramKnowYesDialog)
  {
    this.dialog = paramKnowYesDialog;
  }

  public void onClick(View paramView)
  {
    this.dialog.confirmListener.onClick(paramView);
  }
}
