/*
 * Updates the cached circle detail when the member state changes and passes the updated model to
 * the home fragment.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import net.velrevo.yoyoapp.ui.IntValueCallback;
import net.velrevo.yoyoapp.util.YoYoEnum;

class CircleDetailMemberChangeCallback implements IntValueCallback {

  final CircleDetailActivity activity;

  CircleDetailMemberChangeCallback(CircleDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemChanged(int memberState) {
    // A state of 38 makes the user a Member, and any other value makes them NoMember. Both paths
    // clear userIsBeInvited, so the invitation flag never survives a state change.
    if (memberState == 38) {
      activity.circleDetail.userIsBeInvited = 0;
      activity.circleDetail.memberType = YoYoEnum.CircleMemberType.Member.value;
    } else {
      activity.circleDetail.userIsBeInvited = 0;
      activity.circleDetail.memberType = YoYoEnum.CircleMemberType.NoMember.value;
    }
    activity.homeFragment.setCircleModel(activity.circleDetail);
  }
}
