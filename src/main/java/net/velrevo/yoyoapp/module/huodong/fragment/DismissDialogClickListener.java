/*
 * Click handler that only dismisses the detail fragment's joinCircleDialog and sends no request.
 */
package net.velrevo.yoyoapp.module.huodong.fragment;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener{

  final HuodongDetailFragment fragment;

  DismissDialogClickListener(HuodongDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.joinCircleDialog.dismiss();
  }

}
