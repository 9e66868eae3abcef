/*
 * Closes the activity's shared dialog and does nothing else, unlike the dismiss listener, which
 * also confirms on the bottom view.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.view.View;

class CircleDetailCancelClickListener implements View.OnClickListener {

  final CircleDetailActivity activity;

  CircleDetailCancelClickListener(CircleDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.dialog.dismiss();
  }
}
