/*
 * Shows the fragment's choice dialog, creating it for the current activityId on the first tap and
 * reusing that instance afterwards.
 */
package net.velrevo.yoyoapp.module.huodong.fragment;

import android.view.View;

import net.velrevo.yoyoapp.ui.ChoiceDialog;

class ShowDialogClickListener implements View.OnClickListener {

  final HuodongDetailFragment fragment;

  ShowDialogClickListener(HuodongDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    if (fragment.choiceDialog == null) {
      fragment.choiceDialog = new ChoiceDialog(fragment.getActivity(), fragment.activityId);
    }
    fragment.choiceDialog.show();
  }

}
