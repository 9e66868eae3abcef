package net.velrevo.yoyoapp.ui;

import android.view.View;

/**
 * The close button also calls confirmListener, so closing acts like confirming unless
 * setCloseListener replaces it.
 */
class IKnowDialogCloseListener
  implements View.OnClickListener
{
  final IKnowDialog dialog;

  IKnowDialogCloseListener(IKnowDialog paramKnowYesDialog)
  {
    this.dialog = paramKnowYesDialog;
  }

  public void onClick(View paramView)
  {
    this.dialog.confirmListener.onClick(paramView);
  }
}
