/*
 * Handles the fragment's toggle button by its trimmed text. One exact label turns on inviterMode
 * and requests the inviter list. Another label, matched anywhere in the text, requests cancelling
 * the application.
 */
package net.velrevo.yoyoapp.module.huodong.fragment;

import android.view.View;

import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.ui.IconTextButton;

class ToggleActionClickListener implements View.OnClickListener {

  final HuodongDetailFragment fragment;

  ToggleActionClickListener(HuodongDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    String buttonText = ((IconTextButton) v).getButtonText().toString().trim();
    if (buttonText.equals("")) {
      // Set before the request because InviteShareResponseHandler opens the share screen only
      // while inviterMode is true.
      fragment.inviterMode = true;
      fragment.requestActivity(ApiUrls.activityInviterUrl(), fragment.activityId);
    } else if (buttonText.contains("")) {
      fragment.requestActivity(ApiUrls.cancelApplyUrl(), fragment.activityId);
    }
  }
}
