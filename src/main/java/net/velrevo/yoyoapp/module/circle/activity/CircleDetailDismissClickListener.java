/*
 * Closes the activity's dialog first and then calls onConfirm on the bottom view, so the confirm
 * step runs only after the dialog is gone.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.view.View;

class CircleDetailDismissClickListener implements View.OnClickListener {

  final CircleDetailActivity activity;

  CircleDetailDismissClickListener(CircleDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.dialog.dismiss();
    activity.bottomView.onConfirm();
  }
}
