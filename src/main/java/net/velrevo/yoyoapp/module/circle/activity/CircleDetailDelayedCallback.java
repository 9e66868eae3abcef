/*
 * Runs when the action completes. It sets the home fragment's member type to Member at once, then
 * reloads the circle detail one second later through CircleDetailReloadRunnable, which is posted
 * on the bottom view.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import net.velrevo.yoyoapp.ui.ActionCallback;
import net.velrevo.yoyoapp.util.YoYoEnum;

class CircleDetailDelayedCallback implements ActionCallback {

  final CircleDetailActivity activity;

  CircleDetailDelayedCallback(CircleDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAction() {
    activity.homeFragment.setMemberType(YoYoEnum.CircleMemberType.Member.value);
    activity.bottomView.postDelayed(new CircleDetailReloadRunnable(this), 1000);
  }
}
