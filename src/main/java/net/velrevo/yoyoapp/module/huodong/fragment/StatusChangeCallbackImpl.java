/*
 * On countdown confirmation, locks the fragment's status and stops the countdown. It then sets the
 * activity to status 3 before redrawing the status UI from activityDetail.
 */
package net.velrevo.yoyoapp.module.huodong.fragment;

import net.velrevo.yoyoapp.ui.CountDownListener;

class StatusChangeCallbackImpl implements CountDownListener {

  final HuodongDetailFragment fragment;

  StatusChangeCallbackImpl(HuodongDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onConfirm() {
    fragment.statusLocked = true;
    fragment.countDownLayout.stopCountDown();
    // 统一设置活动状态
    fragment.activityDetail.setStatus(3);
    fragment.updateStatusUi(fragment.activityDetail);
  }
}
